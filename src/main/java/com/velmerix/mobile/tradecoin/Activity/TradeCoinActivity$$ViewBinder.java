/*
 * Binds the four TradeCoinActivity views for ButterKnife. bind finds each id in the source view,
 * casts it to the field's type and stores it on the target. unbind sets the same fields back to
 * null.
 */
package com.velmerix.mobile.tradecoin.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class TradeCoinActivity$$ViewBinder<T extends TradeCoinActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the field in the error ButterKnife raises when the layout
        // has no view with this id.
        view = finder.findRequiredView(source, R.id.rl_trade_coin_back, "field 'rl_trade_coin_back'");
        target.rl_trade_coin_back = finder.castView(view, R.id.rl_trade_coin_back, "field 'rl_trade_coin_back'");

        view= finder.findRequiredView(source, R.id.tv_pay_card_name_id, "field 'tv_pay_card_name_id'");
        target.tv_pay_card_name_id= finder.castView(view, R.id.tv_pay_card_name_id, "field 'tv_pay_card_name_id'");

        view= finder.findRequiredView(source, R.id.et_play_card_content_id, "field 'et_play_card_content_id'");
        target.et_play_card_content_id= finder.castView(view, R.id.et_play_card_content_id, "field 'et_play_card_content_id'");

        view= finder.findRequiredView(source, R.id.rb_play_card_submit_id, "field 'rb_play_card_submit_id'");
        target.rb_play_card_submit_id= finder.castView(view, R.id.rb_play_card_submit_id, "field 'rb_play_card_submit_id'");
    }

    @Override
    public void unbind(T target) {
        // Releasing the fields lets the views be collected once the activity is gone; after this,
        // any use of them would dereference null.
        target.rl_trade_coin_back = null;
        target.tv_pay_card_name_id = null;
        target.et_play_card_content_id = null;
        target.rb_play_card_submit_id = null;

    }
}
