/*
 * Robolectric tests of the home screen's more tab. They cover opening its rows as a logged-in
 * student or as a guest, and changing grade, district and school. Each test opens the tab through
 * openMoreTab. Logged-in tests first store a backend token in the current config, then wait for
 * the grade from the profile. Replies from the district and school screens are fed back through
 * receiveResult, using Intents built by result.
 */
package com.velmerix.mobile.homemain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.attendance.activity.AttendanceLinearLayoutMainActivity;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.model.GradeInfo;
import com.velmerix.mobile.recommend.activity.Recommend;
import com.velmerix.mobile.tradecoin.Activity.TradeCoinActivity;
import com.velmerix.mobile.userinfo.UserSetDistrictActivity;
import com.velmerix.mobile.userinfo.UserSetSchoolActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class MoreSettingFragmentTest extends AppTestCase {

    /**
     * Checks the more radio button, then runs the looper until the settings row is in the view
     * tree, because the tab's views are not there straight after the check.
     */
    private HomeMainActivity openMoreTab() {
        HomeMainActivity home = start(HomeMainActivity.class);
        ((RadioGroup) home.findViewById(R.id.rg_home_main_tabs)).check(R.id.rb_home_main_more);
        waitFor(() -> home.findViewById(R.id.moresetting_setting) != null);
        return home;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each click is checked
     * against the activity that click itself started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheProfileAndOpensEachRow() {
        // The token is stored before the tab opens, so the profile the tab loads belongs to the
        // student.
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        HomeMainActivity home = openMoreTab();
        waitFor(() -> "初二".equals(text(home, R.id.tv_userinfo_grade_setting)));
        // The school row shows the userinfo_gddisfirst string rather than a school name for this
        // user.
        assertEquals(home.getString(R.string.userinfo_gddisfirst), text(home, R.id.tv_userinfo_school_setting_id));
        click(home, R.id.moresetting_minetask);
        assertEquals(AttendanceLinearLayoutMainActivity.class.getName(), next(home));
        click(home, R.id.moresetting_minecard);
        assertEquals(TradeCoinActivity.class.getName(), next(home));
        click(home, R.id.ll_shared);
        assertEquals(Recommend.class.getName(), next(home));
        click(home, R.id.moresetting_setting);
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(1310, settings.requestCode);
    }

    @Test
    public void guestGoesToLoginFirst() {
        // No token is stored, so the tab runs as a guest.
        HomeMainActivity home = openMoreTab();
        click(home, R.id.moresetting_minecard);
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // This is the same request code 1005 that the home tab's question button uses for its
        // login.
        assertEquals(1005, login.requestCode);
    }

    @Test
    public void gradeDistrictAndSchoolChoicesAreShown() {
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        HomeMainActivity home = openMoreTab();
        waitFor(() -> "初二".equals(text(home, R.id.tv_userinfo_grade_setting)));

        // the grade list that start-up loads
        GradeInfo grade = new GradeInfo();
        // Replacing the shared grade list with this one entry leaves the dialog a single choice,
        // id "10" and name "高一".
        grade.setGradeId("10");
        grade.setGradeName("高一");
        BaseApplication.getGradeinfoList().clear();
        BaseApplication.getGradeinfoList().add(grade);
        click(home, R.id.ll_userinfo_grade_setting_id);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup grades = dialog.findViewById(R.id.rg_grade_dialog_grades);
        // The only grade button is checked through the id of the group's first child.
        grades.check(grades.getChildAt(0).getId());
        dialog.findViewById(R.id.tv_grade_dialog_ok).performClick();
        // The label must change as soon as OK is pressed. The success toast is then awaited with
        // the looper running.
        assertEquals("高一", text(home, R.id.tv_userinfo_grade_setting));
        waitForToast(home.getString(R.string.userinfo_grade_sucess_tips));

        click(home, R.id.ll_userinfo_district_setting_id);
        ShadowActivity.IntentForResult district = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UserSetDistrictActivity.class.getName(), district.intent.getComponent().getClassName());
        // This feeds back a RESULT_OK reply as the district screen would, with area_id "101" and
        // the district name.
        shadowOf(home).receiveResult(district.intent, Activity.RESULT_OK, result("area_id", "101", "districtname", "海淀区"));
        assertEquals("海淀区", text(home, R.id.tv_userinfo_district_setting));

        click(home, R.id.ll_userinfo_school_setting_id);
        ShadowActivity.IntentForResult school = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UserSetSchoolActivity.class.getName(), school.intent.getComponent().getClassName());
        // The school screen has to be started with the chosen district as parentId ("101") and
        // grade as gradeData ("10"), so both earlier choices must have been kept.
        Map<String, Object> sent = ((BaseMapParcelable) school.intent.getParcelableExtra(ApiUrls.intentMapKey)).getParcelMap();
        assertEquals("101", sent.get("parentId"));
        assertEquals("10", sent.get("gradeData"));
        // The school name in the reply must show on the row at once.
        shadowOf(home).receiveResult(school.intent, Activity.RESULT_OK, result("schoolname", "海淀高级中学"));
        assertEquals("海淀高级中学", text(home, R.id.tv_userinfo_school_setting_id));
    }

    /**
     * Pairs the arguments into a map as key then value, wrapped in a BaseMapParcelable under
     * ApiUrls.intentMapKey. For example, ("schoolname", "海淀高级中学") gives a map with that one entry.
     * An odd count fails on the last key.
     */
    private static Intent result(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        BaseMapParcelable parcel = new BaseMapParcelable();
        parcel.setParcelMap(map);
        return new Intent().putExtra(ApiUrls.intentMapKey, parcel);
    }
}
