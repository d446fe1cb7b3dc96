/*
 * Binds the whiteboard tool bar and page-navigation widgets onto WhiteboardActivity's fields, and
 * clears them again. bind looks up each view by resource id through the ButterKnife Finder and
 * casts it to the field's type. unbind nulls the same ten fields, after which the activity can no
 * longer reach those views through them.
 */
package com.velmerix.mobile.whiteboard.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Generic over any subclass of the abstract WhiteboardActivity, so one binder serves every
 * concrete board screen. It writes the target's fields directly, so those fields must stay visible
 * to this package; they are protected in the activity.
 */
public class WhiteboardActivity$$ViewBinder<T extends WhiteboardActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView fails when an id is absent from source instead of leaving a null field, and
   * the quoted string names the field in that failure's message. castView then checks the view
   * against the field's declared type. One local view variable is reused for every lookup.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.rg_whiteboard_paint_tools_group_id, "field 'rg_whiteboard_paint_tools_group_id'");
    target.rg_whiteboard_paint_tools_group_id = ((RadioGroup)finder.castView(view, R.id.rg_whiteboard_paint_tools_group_id, "field 'rg_whiteboard_paint_tools_group_id'"));
    view = (View)finder.findRequiredView(source, R.id.rb_whiteboard_paint_tools_pen_id, "field 'rb_whiteboard_paint_tools_pen_id'");
    target.rb_whiteboard_paint_tools_pen_id = ((RadioButton)finder.castView(view, R.id.rb_whiteboard_paint_tools_pen_id, "field 'rb_whiteboard_paint_tools_pen_id'"));
    view = (View)finder.findRequiredView(source, R.id.rb_whiteboard_paint_tools_erase_id, "field 'rb_whiteboard_paint_tools_erase_id'");
    target.rb_whiteboard_paint_tools_erase_id = ((RadioButton)finder.castView(view, R.id.rb_whiteboard_paint_tools_erase_id, "field 'rb_whiteboard_paint_tools_erase_id'"));
    view = (View)finder.findRequiredView(source, R.id.rb_whiteboard_paint_tools_image_id, "field 'rb_whiteboard_paint_tools_image_id'");
    target.rb_whiteboard_paint_tools_image_id = ((RadioButton)finder.castView(view, R.id.rb_whiteboard_paint_tools_image_id, "field 'rb_whiteboard_paint_tools_image_id'"));
    view = (View)finder.findRequiredView(source, R.id.rb_whiteboard_paint_tools_gesture_id, "field 'rb_whiteboard_paint_tools_gesture_id'");
    target.rb_whiteboard_paint_tools_gesture_id = ((RadioButton)finder.castView(view, R.id.rb_whiteboard_paint_tools_gesture_id, "field 'rb_whiteboard_paint_tools_gesture_id'"));
    // The unfold control is the only CheckBox in the list. The activity's onClick uses it to show
    // or hide the radio group bound first.
    view = (View)finder.findRequiredView(source, R.id.cb_whiteboard_paint_tools_unfold_id, "field 'cb_whiteboard_paint_tools_unfold_id'");
    target.cb_whiteboard_paint_tools_unfold_id = ((CheckBox)finder.castView(view, R.id.cb_whiteboard_paint_tools_unfold_id, "field 'cb_whiteboard_paint_tools_unfold_id'"));
    view = (View)finder.findRequiredView(source, R.id.rb_whiteboard_paint_tools_addpage_id, "field 'rb_whiteboard_paint_tools_addpage_id'");
    target.rb_whiteboard_paint_tools_addpage_id = ((RadioButton)finder.castView(view, R.id.rb_whiteboard_paint_tools_addpage_id, "field 'rb_whiteboard_paint_tools_addpage_id'"));
    view = (View)finder.findRequiredView(source, R.id.imb_whiteboard_paint_pagelayout_prev_id, "field 'imb_whiteboard_paint_pagelayout_prev_id'");
    target.imb_whiteboard_paint_pagelayout_prev_id = ((ImageButton)finder.castView(view, R.id.imb_whiteboard_paint_pagelayout_prev_id, "field 'imb_whiteboard_paint_pagelayout_prev_id'"));
    view = (View)finder.findRequiredView(source, R.id.tv_whiteboard_paint_pagelayout_countpage_id, "field 'tv_whiteboard_paint_pagelayout_countpage_id'");
    target.tv_whiteboard_paint_pagelayout_countpage_id = ((TextView)finder.castView(view, R.id.tv_whiteboard_paint_pagelayout_countpage_id, "field 'tv_whiteboard_paint_pagelayout_countpage_id'"));
    view = (View)finder.findRequiredView(source, R.id.imb_whiteboard_paint_pagelayout_next_id, "field 'imb_whiteboard_paint_pagelayout_next_id'");
    target.imb_whiteboard_paint_pagelayout_next_id = ((ImageButton)finder.castView(view, R.id.imb_whiteboard_paint_pagelayout_next_id, "field 'imb_whiteboard_paint_pagelayout_next_id'"));
  }
  
  /**
   * Nulls every field set by bind, in the same order, so the activity no longer holds references
   * into the old view hierarchy.
   */
  public void unbind(T target)
  {
    target.rg_whiteboard_paint_tools_group_id = null;
    target.rb_whiteboard_paint_tools_pen_id = null;
    target.rb_whiteboard_paint_tools_erase_id = null;
    target.rb_whiteboard_paint_tools_image_id = null;
    target.rb_whiteboard_paint_tools_gesture_id = null;
    target.cb_whiteboard_paint_tools_unfold_id = null;
    target.rb_whiteboard_paint_tools_addpage_id = null;
    target.imb_whiteboard_paint_pagelayout_prev_id = null;
    target.tv_whiteboard_paint_pagelayout_countpage_id = null;
    target.imb_whiteboard_paint_pagelayout_next_id = null;
  }
}
