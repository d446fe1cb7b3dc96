/*
 * Binds the seven view fields of MicroDetailAboutFragment and clears them again. bind looks up
 * each id in the source with findRequiredView, which fails with an error naming the field if the
 * layout lacks that id, then casts the view to the field's type. unbind sets the same seven fields
 * back to null, so bind must run before the fragment touches them and unbind at teardown.
 */
package com.velmerix.mobile.micro.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroDetailAboutFragment$$ViewBinder<T extends com.velmerix.mobile.micro.ui.MicroDetailAboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only names the field in the error message thrown for a missing or
    // wrongly typed view.
    view = finder.findRequiredView(source, R.id.tv_micro_detail_name, "field 'tv_micro_detail_name'");
    target.tv_micro_detail_name = finder.castView(view, R.id.tv_micro_detail_name, "field 'tv_micro_detail_name'");
    view = finder.findRequiredView(source, R.id.tv_micro_view_nums, "field 'tv_micro_view_nums'");
    target.tv_micro_view_nums = finder.castView(view, R.id.tv_micro_view_nums, "field 'tv_micro_view_nums'");
    view = finder.findRequiredView(source, R.id.tv_micro_real_name, "field 'tv_micro_real_name'");
    target.tv_micro_real_name = finder.castView(view, R.id.tv_micro_real_name, "field 'tv_micro_real_name'");
    view = finder.findRequiredView(source, R.id.tv_micro_detail_content, "field 'tv_micro_detail_content'");
    target.tv_micro_detail_content = finder.castView(view, R.id.tv_micro_detail_content, "field 'tv_micro_detail_content'");
    view = finder.findRequiredView(source, R.id.ll_micro_detail_more_id, "field 'll_micro_detail_more_id'");
    target.ll_micro_detail_more_id = finder.castView(view, R.id.ll_micro_detail_more_id, "field 'll_micro_detail_more_id'");
    view = finder.findRequiredView(source, R.id.iv_micro_expand_id, "field 'iv_micro_expand_id'");
    target.iv_micro_expand_id = finder.castView(view, R.id.iv_micro_expand_id, "field 'iv_micro_expand_id'");
    view = finder.findRequiredView(source, R.id.iv_micro_foldup_id, "field 'iv_micro_foldup_id'");
    target.iv_micro_foldup_id = finder.castView(view, R.id.iv_micro_foldup_id, "field 'iv_micro_foldup_id'");
  }

  @Override
  public void unbind(T target) {
    // After this, the fragment's null check on tv_micro_detail_name lets a late network callback
    // skip its work.
    target.tv_micro_detail_name = null;
    target.tv_micro_view_nums = null;
    target.tv_micro_real_name = null;
    target.tv_micro_detail_content = null;
    target.ll_micro_detail_more_id = null;
    target.iv_micro_expand_id = null;
    target.iv_micro_foldup_id = null;
  }
}
