/*
 * Checks the school picker, which needs a district id and a grade in its start intent. With them,
 * it lists that district's schools and refilters them as text is typed. A tap then saves the
 * school, shows a toast and returns the choice. Without them, it only shows a toast asking for
 * complete data. The result and server checks reuse the district test's helpers.
 */
package com.velmerix.mobile.userinfo;

import static com.velmerix.mobile.userinfo.UserSetDistrictActivityTest.currentUser;
import static com.velmerix.mobile.userinfo.UserSetDistrictActivityTest.name;
import static com.velmerix.mobile.userinfo.UserSetDistrictActivityTest.result;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class UserSetSchoolActivityTest extends AppTestCase {

    @Test
    public void searchesAsYouTypeAndChoosesSchool() {
        String token = loginToken("student", "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        // as MoreSettingFragment sends it (request 518): the district id and the grade
        Map<String, Object> map = new HashMap<>();
        // Both values are strings, like the rest of the parcel map.
        map.put("parentId", "102");
        map.put("gradeData", "8");
        BaseMapParcelable hmp = new BaseMapParcelable();
        hmp.setParcelMap(map);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSetSchoolActivity.class)
                .putExtra(ApiUrls.intentMapKey, hmp)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        UserSetSchoolActivity activity = start(UserSetSchoolActivity.class, intent);
        ListView schools = activity.findViewById(R.id.lv_school_context);
        // District 102 with grade 8 has exactly one school on the server.
        waitFor(() -> schools.getCount() == 1);
        assertEquals("朝阳第二中学", name(schools, 0));
        type(activity, R.id.et_school_text, "一中");
        // Typing refilters with no submit tap, and a term that matches nothing empties the list.
        waitFor(() -> schools.getCount() == 0);
        type(activity, R.id.et_school_text, "第二");
        // New text brings the school back, so each search replaces the list rather than narrowing
        // the previous result.
        waitFor(() -> schools.getCount() == 1);
        shadowOf(schools).performItemClick(0);
        waitFor(activity::isFinishing);
        assertEquals("学校设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("朝阳第二中学", result(activity).get("schoolname"));
        // The server stores the school's id, not its name.
        assertEquals("5", currentUser(token).get("school_id"));
    }

    @Test
    public void withoutDistrictAndGradeAsksForThem() {
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        // Started with no extras at all.
        start(UserSetSchoolActivity.class);
        assertEquals("请先设置完整数据", ShadowToast.getTextOfLatestToast());
    }
}
