/*
 * Tests the recharge screen for the student, whose balance starts at 50. The result code it
 * returns depends on the calling screen: 1308 for the coin screen and 1 for the payment screen. A
 * paid recharge of 30 raises the balance to 80. An unpaid recharge leaves 50 and keeps the screen
 * open, and an empty amount is refused before any payment.
 */
package com.velmerix.mobile.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.alipay.AliPayment;
import com.velmerix.mobile.base.BaseApplication;

import org.junit.Test;

public class RechargeWawaDeansActivityTest extends AppTestCase {

    @Test
    public void paidRechargeAddsCoinsAndReturnsTheCallersCode() {
        RechargeWawaDeansActivity recharge = openRecharge("com.velmerix.mobile.payment.activity.MineCoinActivity");
        type(recharge, R.id.et_recharge_main_amount, "30");
        AliPayment.answerNextPaid();
        click(recharge, R.id.btn_recharge_main_pay);
        waitFor(recharge::isFinishing);
        assertEquals(1308, shadowOf(recharge).getResultCode());
        // A freshly opened screen loads the balance from the server, so its 80 shows that the 30
        // coins were stored: 50 + 30.
        assertEquals("80", text(openRecharge(null), R.id.tv_recharge_main_coin));
    }

    @Test
    public void unpaidRechargeKeepsTheBalance() {
        RechargeWawaDeansActivity recharge = openRecharge(null);
        type(recharge, R.id.et_recharge_main_amount, "30");
        click(recharge, R.id.btn_recharge_main_pay);
        waitForToast("支付未完成");
        assertFalse(recharge.isFinishing());
        assertEquals("50", text(openRecharge(null), R.id.tv_recharge_main_coin));
    }

    @Test
    public void oldCallersGetTheirOwnCodes() {
        RechargeWawaDeansActivity recharge = openRecharge("com.velmerix.mobile.payment.activity.PaymentActivity");
        type(recharge, R.id.et_recharge_main_amount, "5");
        AliPayment.answerNextPaid();
        click(recharge, R.id.btn_recharge_main_pay);
        waitFor(recharge::isFinishing);
        assertEquals(1, shadowOf(recharge).getResultCode());
    }

    @Test
    public void emptyAmountIsRefused() {
        RechargeWawaDeansActivity recharge = openRecharge(null);
        click(recharge, R.id.btn_recharge_main_pay);
        waitForToast("请输入充值数量");
        assertFalse(recharge.isFinishing());
    }

    /** Logs the student in (50 coins) and opens the recharge screen as the named caller would, once its balance shows. */
    private static RechargeWawaDeansActivity openRecharge(String caller) {
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        RechargeWawaDeansActivity recharge = start(RechargeWawaDeansActivity.class);
        if (caller != null) {
            // Robolectric leaves the calling activity unset, so it is set here by component name
            // for the tests that check the caller's result code.
            shadowOf(recharge).setCallingActivity(new ComponentName("com.velmerix.mobile", caller));
        }
        // The balance loads after the screen starts; waiting for it keeps the first read from
        // seeing an empty field.
        waitFor(() -> !text(recharge, R.id.tv_recharge_main_coin).isEmpty());
        return recharge;
    }
}
