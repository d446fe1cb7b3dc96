/*
 * Connects the activity's eleven annotated view fields to views found by resource id in the given
 * source, and clears them again. bind looks up each id with findRequiredView and then casts the
 * view with castView to the field's declared type. The quoted "field '...'" text names the field
 * in ButterKnife's error message if the id is missing or the view has another class. unbind sets
 * the same eleven fields to null, so the activity stops holding the views once it is unbound.
 */
package com.velmerix.mobile.microclassset.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

/**
 * T is bounded by the activity, so the same binder also serves its subclasses and writes the
 * activity's package-visible fields directly.
 */
public class MyBuyMicroClassMainActivity$$ViewBinder<T extends MyBuyMicroClassMainActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source)
  {
    View backView = (View)finder.findRequiredView(source, R.id.ib_my_buy_micre_class_main_back, "field 'ib_my_buy_micre_class_main_back'");
    target.ib_my_buy_micre_class_main_back = ((ImageButton)finder.castView(backView, R.id.ib_my_buy_micre_class_main_back, "field 'ib_my_buy_micre_class_main_back'"));
    View titleView = (View)finder.findRequiredView(source, R.id.tv_my_buy_micre_class_main_title, "field 'tv_my_buy_micre_class_main_title'");
    target.tv_my_buy_micre_class_main_title = ((TextView)finder.castView(titleView, R.id.tv_my_buy_micre_class_main_title, "field 'tv_my_buy_micre_class_main_title'"));
    View allButtonView = (View)finder.findRequiredView(source, R.id.rb_my_buy_micre_class_main_all, "field 'rb_my_buy_micre_class_main_all'");
    target.rb_my_buy_micre_class_main_all = ((RadioButton)finder.castView(allButtonView, R.id.rb_my_buy_micre_class_main_all, "field 'rb_my_buy_micre_class_main_all'"));
    View allIndicatorView = (View)finder.findRequiredView(source, R.id.iv_my_buy_micre_class_main_all, "field 'iv_my_buy_micre_class_main_all'");
    target.iv_my_buy_micre_class_main_all = ((ImageView)finder.castView(allIndicatorView, R.id.iv_my_buy_micre_class_main_all, "field 'iv_my_buy_micre_class_main_all'"));
    View validButtonView = (View)finder.findRequiredView(source, R.id.rb_my_buy_micre_class_main_valid, "field 'rb_my_buy_micre_class_main_valid'");
    target.rb_my_buy_micre_class_main_valid = ((RadioButton)finder.castView(validButtonView, R.id.rb_my_buy_micre_class_main_valid, "field 'rb_my_buy_micre_class_main_valid'"));
    View validIndicatorView = (View)finder.findRequiredView(source, R.id.iv_my_buy_micre_class_main_valid, "field 'iv_my_buy_micre_class_main_valid'");
    target.iv_my_buy_micre_class_main_valid = ((ImageView)finder.castView(validIndicatorView, R.id.iv_my_buy_micre_class_main_valid, "field 'iv_my_buy_micre_class_main_valid'"));
    View pastDueButtonView = (View)finder.findRequiredView(source, R.id.rb_my_buy_micre_class_main_past_due, "field 'rb_my_buy_micre_class_main_past_due'");
    target.rb_my_buy_micre_class_main_past_due = ((RadioButton)finder.castView(pastDueButtonView, R.id.rb_my_buy_micre_class_main_past_due, "field 'rb_my_buy_micre_class_main_past_due'"));
    View pastDueIndicatorView = (View)finder.findRequiredView(source, R.id.iv_my_buy_micre_class_main_past_due, "field 'iv_my_buy_micre_class_main_past_due'");
    target.iv_my_buy_micre_class_main_past_due = ((ImageView)finder.castView(pastDueIndicatorView, R.id.iv_my_buy_micre_class_main_past_due, "field 'iv_my_buy_micre_class_main_past_due'"));
    // The data container and the no-data container are bound separately, so the activity can
    // toggle between them.
    View dataView = (View)finder.findRequiredView(source, R.id.rl_my_buy_micre_class_main_data, "field 'rl_my_buy_micre_class_main_data'");
    target.rl_my_buy_micre_class_main_data = ((RelativeLayout)finder.castView(dataView, R.id.rl_my_buy_micre_class_main_data, "field 'rl_my_buy_micre_class_main_data'"));
    View noDataView = (View)finder.findRequiredView(source, R.id.ll_my_buy_micre_class_main_no_data, "field 'll_my_buy_micre_class_main_no_data'");
    target.ll_my_buy_micre_class_main_no_data = ((LinearLayout)finder.castView(noDataView, R.id.ll_my_buy_micre_class_main_no_data, "field 'll_my_buy_micre_class_main_no_data'"));
    // The list is cast to the custom pull-to-refresh list type, which the activity relies on for
    // refresh callbacks and the swipe menu.
    View listView = (View)finder.findRequiredView(source, R.id.lv_my_buy_micre_class_main_list, "field 'lv_my_buy_micre_class_main_list'");
    target.lv_my_buy_micre_class_main_list = ((PullToRefreshListView)finder.castView(listView, R.id.lv_my_buy_micre_class_main_list, "field 'lv_my_buy_micre_class_main_list'"));
  }

  @Override
  public void unbind(T target)
  {
    target.ib_my_buy_micre_class_main_back = null;
    target.tv_my_buy_micre_class_main_title = null;
    target.rb_my_buy_micre_class_main_all = null;
    target.iv_my_buy_micre_class_main_all = null;
    target.rb_my_buy_micre_class_main_valid = null;
    target.iv_my_buy_micre_class_main_valid = null;
    target.rb_my_buy_micre_class_main_past_due = null;
    target.iv_my_buy_micre_class_main_past_due = null;
    target.rl_my_buy_micre_class_main_data = null;
    target.ll_my_buy_micre_class_main_no_data = null;
    target.lv_my_buy_micre_class_main_list = null;
  }
}
