package com.velmerix.mobile.vip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.model.UserInfo;

/** Helpers shared by the VIP lesson and daily task tests. */
public final class VipTests {
    private VipTests() {
    }

    /** Logs in as LoginActivity leaves it: the token (from AppTestCase.loginToken) saved and the user info filled. */
    public static void loginAs(String token, String username, String userId, String nickname) {
        BaseApplication.getCurrentConfig().setString("access_token", token);
        UserInfo user = BaseApplication.getUserInfo();
        user.setUserId(userId);
        user.setUserName(username);
        user.setNickName(nickname);
        user.setAvatar("");
    }

    /** The first TextView under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits out the shared debounce window of DebouncedClickListener (3 s of real time at most). */
    public static void debounce() {
        try {
            Thread.sleep(3100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
