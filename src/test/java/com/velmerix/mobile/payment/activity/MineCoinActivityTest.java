/*
 * Checks that the coin screen shows the student's 50 coins and starts the recharge screen for a
 * result with request code 1305. After a paid recharge of 30, the coin screen reloads the balance
 * and shows 80. Robolectric does not route results between screens that were started separately,
 * so the recharge screen's result code and intent are handed to the coin screen by hand.
 */
package com.velmerix.mobile.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.alipay.AliPayment;
import com.velmerix.mobile.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MineCoinActivityTest extends AppTestCase {

    @Test
    public void showsTheBalanceAndReloadsItAfterARecharge() {
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        MineCoinActivity coin = start(MineCoinActivity.class);
        waitFor(() -> "50".equals(text(coin, R.id.tv_mine_coin_main_coin)));
        click(coin, R.id.btn_mine_coin_main_recharge);
        ShadowActivity.IntentForResult request = shadowOf(coin).getNextStartedActivityForResult();
        assertEquals(1305, request.requestCode);
        RechargeWawaDeansActivity recharge = start(RechargeWawaDeansActivity.class, request.intent);
        shadowOf(recharge).setCallingActivity(coin.getComponentName());
        type(recharge, R.id.et_recharge_main_amount, "30");
        AliPayment.answerNextPaid();
        click(recharge, R.id.btn_recharge_main_pay);
        waitFor(recharge::isFinishing);
        shadowOf(coin).receiveResult(request.intent, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
        waitFor(() -> "80".equals(text(coin, R.id.tv_mine_coin_main_coin)));
    }
}
