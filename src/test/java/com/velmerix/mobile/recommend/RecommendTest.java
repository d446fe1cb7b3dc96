/*
 * Checks inviting friends: the invite screen shows the user's code, shares a link that carries it,
 * and opens the rules and friends screens, while the friends screen lists only students who
 * registered with that code. register goes to the backend directly, SMS request first and form
 * second, using the code from server.codeSentTo. The static lastSharedName and lastShared on
 * Platform hold what the share button sent.
 */
package com.velmerix.mobile.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.recommend.activity.Recommend;
import com.velmerix.mobile.recommend.activity.RecommendRules;
import com.velmerix.mobile.recommend.activity.RecommendedFriends;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.sharesdk.framework.Platform;

public class RecommendTest extends AppTestCase {

    @Test
    public void inviteScreenSharesTheInviteLinkAndOpensRules() {
        logInAs("student");
        Recommend activity = start(Recommend.class);
        // The shown code V01002 reappears as the u parameter of the shared link below.
        assertEquals("V01002", text(activity, R.id.tv_invitecode));
        click(activity, R.id.recommend_weichatmoments);
        // The share reports success by toast before the target and link are checked.
        waitForToast(activity.getString(R.string.share_success_text));
        assertEquals("WechatMoments", Platform.lastSharedName);
        assertEquals("http://invite.example/invite?u=V01002", Platform.lastShared.url);
        click(activity, R.id.tv_recommend_rules);
        assertEquals(RecommendRules.class.getName(), waitForNext(activity).getComponent().getClassName());
        click(activity, R.id.tv_recommend_buddies);
        assertEquals(RecommendedFriends.class.getName(), waitForNext(activity).getComponent().getClassName());
    }

    @Test
    public void invitedFriendsAreThoseWhoRegisteredWithMyCode() throws IOException {
        // Only xiaohong uses the student's code V01002, so xiaogang, who registered with V01001,
        // must not be listed.
        register("xiaohong", "13900000011", "V01002");
        register("xiaogang", "13900000012", "V01001");
        logInAs("student");
        RecommendedFriends activity = start(RecommendedFriends.class);
        waitFor(() -> "1".equals(text(activity, R.id.invited_buddies_num)));
        ListView friends = activity.findViewById(R.id.invited_friends_list);
        assertEquals(1, friends.getAdapter().getCount());
        // Each friend row is a map with a username key.
        assertEquals("xiaohong", ((java.util.Map<?, ?>) friends.getAdapter().getItem(0)).get("username"));
        ListView bonus = activity.findViewById(R.id.invite_efforts_sucess);
        // The bonus list loads separately with four rows, and the row at index 1 shows 5Q币.
        waitFor(() -> bonus.getAdapter() != null && bonus.getAdapter().getCount() == 4);
        TextView coins = bonus.getAdapter().getView(1, null, bonus).findViewById(R.id.tv_invited_coins);
        assertEquals("5Q币", coins.getText().toString());
    }

    @Test
    public void invitedFriendsNeedLogin() {
        start(RecommendedFriends.class);
        // Without a login the screen only shows a toast, and the count check confirms one was
        // shown.
        waitForToast("请先登录");
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    /** Registers a student the way the registration screen does: the code sent by SMS, then the form. */
    private void register(String username, String telephone, String inviteCode) throws IOException {
        // The SMS step comes first so that codeSentTo has a code for that phone.
        post("/v1/reg-stu-sms", "{\"telephone\":\"" + telephone + "\"}");
        post("/v1/reg-stu", "{\"username\":\"" + username + "\",\"password\":\"123456\",\"telephone\":\"" + telephone
                + "\",\"ver_code\":\"" + server.codeSentTo(telephone) + "\",\"invite_code\":\"" + inviteCode + "\"}");
    }

    private static void post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18686" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Success means a code of "200" written as a JSON string; on failure the whole reply
        // becomes the assertion message.
        assertTrue(reply, reply.contains("\"code\":\"200\""));
    }
}
