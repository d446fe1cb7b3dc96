/*
 * UI tests of a student's cloud courses: the course list leads to the course detail, which leads
 * to the assess screen where a finished section is rated. Robolectric does not launch the next
 * activity, so each step starts it from the intent the previous screen sent. The static helpers
 * read the inner ListView of the pull-to-refresh lists, whose header row shifts every data row one
 * position down. The other tests check the assess form's input checks, the empty view without
 * login, and the apply-to-teach terms.
 */
package com.velmerix.mobile.minehihooray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.churchteacher.activity.ChurchTeacherInfoCommentActivity;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CloudCourseTest extends AppTestCase {

    static ListView list(android.app.Activity activity, int id) {
        // The pull-to-refresh widget wraps a ListView; getLv returns that inner list, which holds
        // the adapter.
        return ((PullToRefreshListView) activity.findViewById(id)).getLv();
    }

    /** Clicks data row index (the list's header row comes first, and counts in the adapter). */
    static void clickRow(ListView list, int index) {
        // Skips the header row: data row 0 is adapter position 1, used as both position and id.
        int position = index + 1;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The row view of data row index, as the list builds it. */
    static View row(ListView list, int index) {
        // Builds a new row view from the adapter with no recycled view, not the one on screen.
        return list.getAdapter().getView(index + 1, null, list);
    }

    /** Opens the assess screen of the seeded course the way the list and the detail lead there. */
    private CloudCourseAssessActivity openAssess() {
        // The token is stored before the list starts so its first request is made as the logged-in
        // student.
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        MyCloudCourseActivity courses = start(MyCloudCourseActivity.class);
        ListView courseList = list(courses, R.id.ptr_mycloud_course_pullrefresh_id);
        // Two adapter rows are the header and the one course.
        waitFor(() -> courseList.getAdapter().getCount() == 2);
        clickRow(courseList, 0);
        MyCloudCourseDetailActivity detail = start(MyCloudCourseDetailActivity.class, waitForNext(courses));
        waitFor(() -> "八年级数学同步提高班".equals(text(detail, R.id.tv_cloud_course_name_id)));
        assertEquals("20260820000301", text(detail, R.id.tv_cloud_course_order_sn));
        assertEquals("王老师", text(detail, R.id.tv_cloud_course_teacher_id));
        assertEquals("八年级", text(detail, R.id.tv_cloud_course_grade_id));
        assertEquals("数学", text(detail, R.id.tv_cloud_course_subject_id));
        assertEquals("3", text(detail, R.id.tv_cloud_course_times_id));
        ListView sections = list(detail, R.id.ptr_mycloud_detail_pullrefresh_id);
        // Four rows are the header plus the 3 sections shown as the course's times.
        assertEquals(4, sections.getAdapter().getCount());
        click(detail, R.id.ll_cloud_assest_id);
        CloudCourseAssessActivity assess = start(CloudCourseAssessActivity.class, waitForNext(detail));
        waitFor(() -> list(assess, R.id.ptr_mycloud_assess_pullrefresh_id).getAdapter().getCount() == 4);
        return assess;
    }

    @Test
    public void ratesAFinishedSectionAndTheTeacherSeesIt() {
        CloudCourseAssessActivity assess = openAssess();
        ListView sections = list(assess, R.id.ptr_mycloud_assess_pullrefresh_id);
        // Row 2's checkbox is hidden, so that section cannot be chosen for rating.
        assertEquals(View.GONE, row(sections, 2).findViewById(R.id.cb_cloud_course_item_check).getVisibility());
        ((CheckBox) row(sections, 0).findViewById(R.id.cb_cloud_course_item_check)).setChecked(true);
        // Runs the queued main-thread work so the checkbox change is handled before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        type(assess, R.id.et_mycloud_assess_content_id, "老师讲得很细致");
        click(assess, R.id.rb_mycloud_assess_submit_id);
        // The assess screen closes itself once the server accepts the rating.
        waitFor(assess::isFinishing);

        // the comment is the newest on the teacher's comment list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChurchTeacherInfoCommentActivity.class)
                .putExtra("user_id", "1001").putExtra("comment_nums", "3");
        ChurchTeacherInfoCommentActivity comments = start(ChurchTeacherInfoCommentActivity.class, intent);
        ListView commentList = list(comments, R.id.lv_church_teacher_comment_list);
        // Four rows are the header plus three comments; the newest comes first at position 1.
        waitFor(() -> commentList.getAdapter().getCount() == 4);
        View first = commentList.getAdapter().getView(1, null, commentList);
        assertEquals("老师讲得很细致", ((TextView) first.findViewById(R.id.tv_church_teacher_comment_item_content)).getText().toString());
        assertEquals("满意", ((TextView) first.findViewById(R.id.tv_church_teacher_comment_item_rating)).getText().toString());
        assertEquals("(3)", text(comments, R.id.tv_church_teacher_comment_number));
    }

    @Test
    public void noSectionChosenOrNoTextIsNotSent() {
        CloudCourseAssessActivity assess = openAssess();
        type(assess, R.id.et_mycloud_assess_content_id, "很好");
        click(assess, R.id.rb_mycloud_assess_submit_id);
        // The section check runs before the text check: with text but no section the section toast
        // shows.
        assertEquals("请选择要评价的课节", ShadowToast.getTextOfLatestToast());
        ListView sections = list(assess, R.id.ptr_mycloud_assess_pullrefresh_id);
        ((CheckBox) row(sections, 1).findViewById(R.id.cb_cloud_course_item_check)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        type(assess, R.id.et_mycloud_assess_content_id, "");
        click(assess, R.id.rb_mycloud_assess_submit_id);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Neither refused submit closes the screen.
        assertTrue(!assess.isFinishing());
    }

    @Test
    public void withoutLoginMyCoursesShowTheEmptyView() {
        MyCloudCourseActivity courses = start(MyCloudCourseActivity.class);
        // Without a stored token the list shows the shared empty-data view.
        waitFor(() -> courses.findViewById(R.id.ll_base_empty_data_id).isShown());
    }

    @Test
    public void applyToTeachShowsTheTerms() {
        ProposerAuthenticationTeacherActivity activity = start(ProposerAuthenticationTeacherActivity.class);
        assertTrue(text(activity, R.id.tv_proposer_authen_tea_explain).startsWith("申请成为老师"));
    }
}
