package com.velmerix.mobile.payment.activity;

import static com.velmerix.mobile.microclassset.MicroClassSetDetailPagesActivityTest.open;
import static com.velmerix.mobile.microclassset.MicroClassSetDetailPagesActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.alipay.AliPayment;
import com.velmerix.mobile.microclassset.activity.MicroClassSetDetailPagesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentChainTest extends AppTestCase {

    /** From the course detail's buy button through the order details to the payment screen. */
    private static PaymentActivity orderAndOpenPayment(String courseId) {
        MicroClassSetDetailPagesActivity detail = open(courseId);
        click(detail, R.id.ib_micro_class_set_detail_pages_infomation_buy);
        PaymentOrderDetailsActivity order = start(PaymentOrderDetailsActivity.class, waitForNext(detail));
        click(order, R.id.btn_order_details_enter_orders);
        PaymentActivity payment = start(PaymentActivity.class, waitForNext(order));
        return payment;
    }

    @Test
    public void paysWithCoinsAndTheCourseIsBought() {
        String token = signIn();
        PaymentActivity payment = orderAndOpenPayment("501");
        assertEquals("50", text(payment, R.id.tv_payment_mine_balance));
        assertEquals("30", text(payment, R.id.tv_payment_wawa_bean_count));
        assertEquals("3.00", text(payment, R.id.tv_payment_rmb));
        String orderId = text(payment, R.id.tv_payment_order_number);
        click(payment, R.id.btn_payment_enter_pay);
        PaymentSucceedActivity succeed = start(PaymentSucceedActivity.class, waitForNext(payment));
        assertEquals(orderId, text(succeed, R.id.tv_payment_succeed_order_number));
        assertEquals("可在个人中心查看：我的微课", text(succeed, R.id.tv_payment_succeed_hint_msg));
        click(succeed, R.id.btn_payment_succeed_enter);
        assertEquals(MicroClassSetDetailPagesActivity.class.getName(), org.robolectric.Shadows.shadowOf(succeed)
                .getNextStartedActivity().getComponent().getClassName());

        // the trade records hold the payment, the detail shows the course bought
        assertTrue(post("/v1/trade/outgo", token, "{}").contains("购买微课《初二数学：一次函数专题》"));
        MicroClassSetDetailPagesActivity detail = open("501");
        assertEquals(View.GONE, detail.findViewById(R.id.ib_micro_class_set_detail_pages_infomation_buy).getVisibility());
        assertTrue(text(detail, R.id.tv_micro_class_set_detail_pages_infomation_time).startsWith("有效期至："));

        // ordering it again is refused
        click(detail, R.id.iv_micro_class_set_detail_pages_left_img_icon);
        assertEquals("http://127.0.0.1:18686/files/micro_lesson.mp4", waitForNext(detail).getStringExtra("url"));
        Intent again = new Intent(detail, PaymentOrderDetailsActivity.class).putExtra("buyId", "501").putExtra("name", "x")
                .putExtra("gradename", "").putExtra("coursename", "").putExtra("price", "30").putExtra("type", "0");
        PaymentOrderDetailsActivity order = start(PaymentOrderDetailsActivity.class, again);
        click(order, R.id.btn_order_details_enter_orders);
        waitForToast("您已购买过该微课");
    }

    @Test
    public void alipayAnswersUnpaidUnlessPaid() {
        signIn();
        PaymentActivity payment = orderAndOpenPayment("501");
        click(payment, R.id.ll_payment_alipay);
        waitForToast("支付失败");
        assertTrue(!payment.isFinishing());

        AliPayment.answerNextPaid();
        click(payment, R.id.ll_payment_alipay);
        start(PaymentSucceedActivity.class, waitForNext(payment));
        MicroClassSetDetailPagesActivity detail = open("501");
        assertEquals(View.GONE, detail.findViewById(R.id.ib_micro_class_set_detail_pages_infomation_buy).getVisibility());
    }

    @Test
    public void tooFewCoinsOffersTheRecharge() {
        signIn();
        PaymentActivity payment = orderAndOpenPayment("503");
        click(payment, R.id.btn_payment_enter_pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm_dialog_ok).performClick();
        assertEquals(RechargeWawaDeansActivity.class.getName(), waitForNext(payment).getComponent().getClassName());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
