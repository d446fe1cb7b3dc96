package com.velmerix.mobile.problem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.payment.activity.OrderSuccessActivity;
import com.velmerix.mobile.payment.activity.RechargeWawaDeansActivity;
import com.velmerix.mobile.problem.activity.ProblemAskActivity;
import com.velmerix.mobile.takephoto.activity.NewTakePhotoActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Native graphics make Bitmap.compress write real PNG bytes and give decoded images real
 * drawables, which the uploaded-bytes comparison and the viewer's drawable check both need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProblemAskActivityTest extends QuestionTestCase {

    /** Opened with the intent of the home tab's ask button (HomeMainPageFragment is not built yet). */
    private ProblemAskActivity openAsk() {
        // No teacher extras are passed, so the price starts at 4 here rather than the 10 seen when
        // asking from a teacher's page.
        ProblemAskActivity ask = start(ProblemAskActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProblemAskActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Both fields are filled only after loading finishes, so an assertion made right after
        // start could see empty text.
        waitFor(() -> !text(ask, R.id.et_ask_main_price).isEmpty() && !text(ask, R.id.tv_ask_main_recharge_text).isEmpty());
        return ask;
    }

    /** Picks a grade and then a subject in the popup, as the user taps them. */
    private static void pick(ProblemAskActivity ask, int grade, int subject) {
        click(ask, R.id.cb_ask_main_grade);
        // The grade chooser is a PopupWindow rather than a dialog fragment, so it is fetched as
        // the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Indexes follow gradesLoaded: grade 1 is 初二, and subject 1 of that grade is 物理 with id 4,
        // which is why pick(ask, 1, 1) shows "初二/物理" and the question is stored with subject_id 4.
        tap((GridView) popup.getContentView().findViewById(R.id.gv_pop_ask_init_main_grade), grade);
        tap((GridView) popup.getContentView().findViewById(R.id.gv_pop_ask_init_main_subject), subject);
        // Choosing the subject closes the popup, and waiting for that keeps the next step from
        // running before the selection lands.
        waitFor(() -> !popup.isShowing());
    }

    private static void tap(GridView grid, int position) {
        // The row is built straight from the adapter, so the tap does not depend on the grid
        // having laid out its children.
        View row = grid.getAdapter().getView(position, null, grid);
        row.findViewById(R.id.rb_subject_id).performClick();
        // The condition holds at once, so this only gives waitFor a single pass after the click.
        waitFor(() -> true);
    }

    private static void submit(ProblemAskActivity ask) {
        click(ask, R.id.tv_ask_main_submit);
        // Validation and sending follow the OK click, which is why the refusal toasts in the other
        // tests appear after submit and not before the dialog.
        dialog(ask, ask.getString(R.string.ask_submit_text)).findViewById(R.id.rb_pro_dialog_main_ok).performClick();
    }

    @Test
    public void asksWithTextAndPhotoPaysTheRewardAndShowsTheOrder() throws IOException {
        loginAs("student", "1002", "小明");
        gradesLoaded();
        ProblemAskActivity ask = openAsk();
        // 4 is the starting reward, and each of the two add taps below raises it by one, to 6.
        assertEquals("4", text(ask, R.id.et_ask_main_price));
        assertEquals(ask.getString(R.string.ask_recharge_text_text1), text(ask, R.id.tv_ask_main_recharge_text));
        pick(ask, 1, 1);
        assertEquals("初二/物理", text(ask, R.id.cb_ask_main_grade));
        click(ask, R.id.ib_ask_main_price_add);
        click(ask, R.id.ib_ask_main_price_add);
        assertEquals("6", text(ask, R.id.et_ask_main_price));
        type(ask, R.id.et_ask_main_context, "斜面上的木块受几个力?");

        // the camera button opens the photo screen, which hands back the cropped photo
        click(ask, R.id.cb_ask_main_photo);
        Intent photoRequest = shadowOf(ask).getNextStartedActivityForResult().intent;
        // Taking the same request off the plain started-activity queue as well means waitForNext
        // after submit sees the order screen, not the photo screen.
        shadowOf(ask).getNextStartedActivity();
        assertEquals(NewTakePhotoActivity.class.getName(), photoRequest.getComponent().getClassName());
        File photo = new File(ask.getCacheDir(), "cropped.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result comes back with result code 1000 and the file path under "CropperPath",
        // and the screen then swaps the camera button for the thumbnail.
        shadowOf(ask).receiveResult(photoRequest, 1000, new Intent().putExtra("CropperPath", photo.getPath()));
        assertEquals(View.VISIBLE, ask.findViewById(R.id.iv_ask_main_photo_img).getVisibility());
        assertEquals(View.GONE, ask.findViewById(R.id.cb_ask_main_photo).getVisibility());

        submit(ask);
        Intent next = waitForNext(ask);
        assertEquals(OrderSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The ask screen finishes itself once the order screen has been started.
        waitFor(ask::isFinishing);
        // The order map travels as a BaseMapParcelable under ApiUrls.intentMapKey, and its coin is
        // the balance after the reward alone, before the task bonus.
        Map<String, Object> order = ((BaseMapParcelable) next.getParcelableExtra(ApiUrls.intentMapKey)).getParcelMap();
        assertNotNull(order.get("order_sn"));
        assertEquals("44", order.get("coin")); // 50 less the reward of 6
        // asking is also the day's "ask" task, which the server rewards with 2 coins
        String token = BaseApplication.getCurrentConfig().getString("access_token", "");
        // The bonus is polled for because the balance read right after submit may still be 44; the
        // token is the one loginAs stored in the config.
        waitFor(() -> call("GET", "/v1/coin?access_token=" + token, null).contains("\"coin\":\"46\""));
        OrderSuccessActivity success = start(OrderSuccessActivity.class, next);
        assertEquals(order.get("order_sn"), text(success, R.id.tv_order_main_orderid));
        // Started with the same intent, the screen still settles on 46 rather than the 44 in its
        // extra, so the balance it shows comes from a later read.
        waitFor(() -> "46".equals(text(success, R.id.tv_order_main_coin)));

        // the question is stored with its uploaded photo
        String detail = call("GET", "/v1/ask/" + order.get("question_id"), null);
        // If the reply has no imgUrl, find() returns false and group(1) throws, which fails the
        // test here.
        Matcher img = Pattern.compile("\"imgUrl\":\"([^\"]+)\"").matcher(detail);
        img.find();
        // Byte equality with the file on disk shows the photo was uploaded unchanged;
        // server.uploaded looks the body up by the stored imgUrl.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.uploaded(img.group(1)));
        assertEquals(true, detail.contains("\"question_title\":\"斜面上的木块受几个力?\""));
        assertEquals(true, detail.contains("\"grade_name\":\"初二\",\"subject_id\":\"4\",\"subject_name\":\"物理\""));
        assertEquals(true, detail.contains("\"reward\":\"6\""));
    }

    @Test
    public void noSubjectOrNoContentIsRefusedBeforeAnyUpload() {
        loginAs("student", "1002", "小明");
        gradesLoaded();
        ProblemAskActivity ask = openAsk();
        type(ask, R.id.et_ask_main_context, "一道题");
        submit(ask);
        // With no grade chosen, the grade check fails first even though text was typed.
        assertEquals(ask.getString(R.string.ask_toast_grade_error_text), ShadowToast.getTextOfLatestToast());
        pick(ask, 0, 0);
        // Clearing the text after a valid pick leaves only the content check to fail.
        type(ask, R.id.et_ask_main_context, "");
        submit(ask);
        assertEquals(ask.getString(R.string.ask_toast_detail_error_text), ShadowToast.getTextOfLatestToast());
        // Neither refusal opened another screen.
        assertEquals(null, shadowOf(ask).getNextStartedActivity());
    }

    @Test
    public void tooFewCoinsIsRefusedAndRechargeIsOpenedForTheBalance() {
        loginAs("teacher", "1001", "王老师"); // no coins
        gradesLoaded();
        ProblemAskActivity ask = openAsk();
        // A zero balance shows the recharge label ask_recharge_text_text instead of the text1
        // variant that the funded student sees.
        assertEquals(ask.getString(R.string.ask_recharge_text_text), text(ask, R.id.tv_ask_main_recharge_text));
        // Grade 0, subject 1 is 初一/数学 per gradesLoaded, so grade and content both pass and only
        // the coin check remains.
        pick(ask, 0, 1);
        type(ask, R.id.et_ask_main_context, "一道题");
        submit(ask);
        assertEquals(ask.getString(R.string.ask_not_coin_text), ShadowToast.getTextOfLatestToast());
        click(ask, R.id.tv_ask_main_recharge_btn);
        // Recharge is started for a result, so its intent is read from the for-result queue.
        Intent recharge = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(RechargeWawaDeansActivity.class.getName(), recharge.getComponent().getClassName());
    }

    @Test
    public void theAttachedPhotoIsViewedAndDeleted() throws IOException {
        loginAs("student", "1002", "小明");
        gradesLoaded();
        ProblemAskActivity ask = openAsk();
        click(ask, R.id.cb_ask_main_photo);
        Intent photoRequest = shadowOf(ask).getNextStartedActivityForResult().intent;
        File photo = new File(ask.getCacheDir(), "p.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(ask).receiveResult(photoRequest, 1000, new Intent().putExtra("CropperPath", photo.getPath()));

        // Tapping the thumbnail shows a choice dialog tagged "takePic" with view and delete
        // entries.
        click(ask, R.id.iv_ask_main_photo_img);
        dialog(ask, "takePic").findViewById(R.id.ll_photo_checkpic).performClick();
        View viewer = dialog(ask, "photoviewdialog");
        assertNotNull(((android.widget.ImageView) viewer.findViewById(R.id.iv_photo_view_id)).getDrawable());
        // The thumbnail is not tapped again, so this lookup expects the "takePic" dialog to be
        // still attached after the viewer opened.
        dialog(ask, "takePic").findViewById(R.id.ll_photo_deletepic).performClick();
        // Deleting hides the thumbnail and brings back the camera button.
        assertEquals(View.GONE, ask.findViewById(R.id.iv_ask_main_photo_img).getVisibility());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.cb_ask_main_photo).getVisibility());
    }

    @Test
    public void asksOneTeacherFromHisPage() {
        loginAs("student", "1002", "小明");
        gradesLoaded();
        // the intent of VipTeacherInfoActivity's ask button
        ProblemAskActivity ask = start(ProblemAskActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProblemAskActivity.class)
                .putExtra("teacher_id", "1001").putExtra("teacher_name", "teacher"));
        // Only the price is awaited here, unlike in openAsk; the teacher extras make the toolbar
        // show "@" plus teacher_name and the price start at 10.
        waitFor(() -> !text(ask, R.id.et_ask_main_price).isEmpty());
        assertEquals("@teacher", text(ask, R.id.homemain_toolbar_textview));
        assertEquals("10", text(ask, R.id.et_ask_main_price));
        pick(ask, 1, 0);
        type(ask, R.id.et_ask_main_context, "电路图怎么画?");
        submit(ask);
        waitFor(ask::isFinishing);
        // replies "2" sitting beside answer_uid "1001" in the stored JSON shows that the teacher
        // id from the extra reached the server.
        String stored = call("GET", "/v1/ask/1", null);
        assertEquals(true, stored.contains("\"replies\":\"2\",\"answer_uid\":\"1001\""));
        assertEquals(true, stored.contains("\"reward\":\"10\""));
        String teacher = loginToken("teacher", "123456");
        // A directed question also sends the teacher a message that names the student by the
        // nickname loginAs set.
        assertEquals(true, call("GET", "/v1/passport/messages?access_token=" + teacher, null).contains("学生小明向你提了一个问题"));
    }

    @Test
    public void aDeletedVoiceIsNotPostedWithTheQuestion() {
        loginAs("student", "1002", "小明");
        gradesLoaded();
        ProblemAskActivity ask = openAsk();
        pick(ask, 1, 1);
        // The sound row opens the "takeSound" dialog that recordVoice drives.
        click(ask, R.id.rl_ask_main_sound);
        recordVoice(ask);
        waitFor(() -> ask.findViewById(R.id.iv_ask_main_sound_havsod).getVisibility() == View.VISIBLE);
        click(ask, R.id.rl_ask_main_sound);
        // Cancel in the reopened dialog deletes the note, but only after the "messageboxdialog"
        // confirmation is accepted.
        dialog(ask, "takeSound").findViewById(R.id.cb_sound_add_cancel).performClick();
        dialog(ask, "messageboxdialog").findViewById(R.id.btn_hd_message_ok_id).performClick();
        waitFor(() -> ask.findViewById(R.id.iv_ask_main_sound_havsod).getVisibility() == View.GONE);
        type(ask, R.id.et_ask_main_context, "斜面上的木块受几个力?");
        submit(ask);
        waitFor(ask::isFinishing);
        String stored = call("GET", "/v1/ask/1", null);
        assertEquals(true, stored.contains("\"question_title\":\"斜面上的木块受几个力?\""));
        // The pattern stays inside the first object of attach_info, since [^}]* cannot cross its
        // closing brace; an empty group means the question was posted with an empty voice_url
        // rather than the deleted file's.
        Matcher voice = Pattern.compile("\"attach_info\":\\[\\{[^}]*\"voice_url\":\"([^\"]*)\"").matcher(stored);
        assertEquals(true, voice.find());
        assertEquals("", voice.group(1));
    }
}
