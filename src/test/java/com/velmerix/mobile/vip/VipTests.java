package com.velmerix.mobile.vip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.model.StageInfo;
import com.velmerix.mobile.model.SubjectInfo;
import com.velmerix.mobile.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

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
        // Depth-first, parent before children; the match is on the whole text, not a substring.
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
            // The 3 s window plus 100 ms of margin, slept in real time because test clocks don't
            // move the listener's window.
            Thread.sleep(3100);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause; the test fails instead of
            // clicking too early.
            throw new RuntimeException(e);
        }
    }

    /** Fills the stage cache as the start-up screen leaves it (the backend's seed stages). */
    public static void cacheStages() {
        List<StageInfo> stages = BaseApplication.getStageinfoList();
        // Cleared first so a second call replaces the stages rather than appending duplicates.
        stages.clear();
        // Each subject is "id name" split on its single space, e.g. "4 物理" gives id "4" and name
        // 物理.
        String[][] seed = {{"1", "小学", "1 语文", "2 数学", "3 英语"},
                {"2", "初中", "1 语文", "2 数学", "3 英语", "4 物理", "5 化学"},
                {"3", "高中", "1 语文", "2 数学", "3 英语", "4 物理", "5 化学"}};
        for (String[] s : seed) {
            StageInfo stage = new StageInfo();
            stage.setStageId(s[0]);
            stage.setStageName(s[1]);
            List<SubjectInfo> subjects = new ArrayList<>();
            for (int i = 2; i < s.length; i++) {
                SubjectInfo subject = new SubjectInfo();
                subject.setSubjectId(s[i].split(" ")[0]);
                subject.setSubjectName(s[i].split(" ")[1]);
                subjects.add(subject);
            }
            stage.setSubjects(subjects);
            stages.add(stage);
        }
    }

    /** The nearest view with that id among the view and its parents, or null. */
    public static View ancestor(View view, int id) {
        while (view != null && view.getId() != id) {
            // Above the top view the parent is not a View, so the walk ends there with null when
            // no view matches.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Taps item position of a grid the way a finger does: its radio button (rb_subject_id). */
    public static void tapGridItem(android.widget.GridView grid, int position) {
        // A null convertView makes the adapter build a fresh item view; the click then runs
        // whatever listener the adapter put on that radio button.
        grid.getAdapter().getView(position, null, grid).findViewById(com.velmerix.mobile.R.id.rb_subject_id).performClick();
    }

    /** Every view with that id under root, in layout order. */
    public static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root itself counts, and matches come in pre-order, parent before children.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
