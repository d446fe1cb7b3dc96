/*
 * Drives the recharge-card screen against the local server. openCard logs the student in by
 * storing the token in the shared config and the user name in the user info, then starts the
 * screen. One test redeems a valid card and follows the reward popup, the screen closing and the
 * new coin balance. The other submits an empty, an already used and an unknown card number and
 * checks the refusal toast for each.
 */
package com.velmerix.mobile.tradecoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.payment.activity.MineCoinActivity;
import com.velmerix.mobile.tradecoin.Activity.TradeCoinActivity;
import com.velmerix.mobile.tradecoin.widget.FlakeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TradeCoinActivityTest extends AppTestCase {

    @Test
    public void validCardAddsCoinsAndShowsTheReward() {
        TradeCoinActivity card = openCard();
        // The name label must match the user name that openCard wrote into the user info.
        assertEquals("student", text(card, R.id.tv_pay_card_name_id));
        type(card, R.id.et_play_card_content_id, "VM2026A0001");
        click(card, R.id.rb_play_card_submit_id);
        waitForToast("兑换成功，挖挖币已到账");
        // The reward is a PopupWindow, not a view of the activity, so it is found as the
        // application shadow's latest popup.
        PopupWindow reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(reward.isShowing());
        ViewGroup flakes = (ViewGroup) reward.getContentView().findViewById(R.id.container1);
        // The falling-coin animation is the first child of the popup's container.
        assertTrue(flakes.getChildAt(0) instanceof FlakeView);
        waitFor(card::isFinishing); // closes itself after 2 s
        // By the time the screen is finishing, the popup must already be dismissed.
        assertFalse(reward.isShowing());
        // A separate coin screen loads the balance itself, so the wait covers its request.
        MineCoinActivity coin = start(MineCoinActivity.class);
        waitFor(() -> "70".equals(text(coin, R.id.tv_mine_coin_main_coin)));
    }

    @Test
    public void emptyUsedOrUnknownCodesAreRefused() {
        TradeCoinActivity card = openCard();
        click(card, R.id.rb_play_card_submit_id);
        waitForToast("输入内容不能为空");
        type(card, R.id.et_play_card_content_id, "VM2025B0001");
        click(card, R.id.rb_play_card_submit_id);
        waitForToast("该充值卡已被使用");
        type(card, R.id.et_play_card_content_id, "VM0000X0000");
        click(card, R.id.rb_play_card_submit_id);
        waitForToast("充值卡号不存在");
        // None of the three refusals may close the screen, unlike the success path, which finishes
        // it.
        assertFalse(card.isFinishing());
    }

    /** Logs the student in and opens the card screen with the intent the "more" tab sends. */
    private static TradeCoinActivity openCard() {
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        BaseApplication.getUserInfo().setUserName("student");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeCoinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return start(TradeCoinActivity.class, intent);
    }
}
