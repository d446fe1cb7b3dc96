/*
 * Binds the answer screen's eleven views into the activity's fields and clears them again. inject
 * looks up each id in source through the finder, which requires the view to be present, casts it
 * to the field's type and stores it. reset sets the same eleven fields back to null. inject can
 * only run once the layout holding these ids is in place, and reset drops the references to the
 * views.
 */
package com.velmerix.mobile.problem.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.problem.student.view.PhotoView;
import com.velmerix.mobile.problem.student.view.ProDetailView;
import com.velmerix.mobile.problem.student.view.SoundListView;

/**
 * Generic over the activity and its subclasses; it assigns the fields directly, which works
 * because the activity declares them package-private in the same package.
 */
public class ProblemTeacherAnswerActivity$$ViewInjector<T extends ProblemTeacherAnswerActivity> implements ButterKnife.Injector<T>{
  /**
   * The quoted string names the field for the error ButterKnife raises when an id is missing from
   * source or the view cannot be cast to the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each value is only needed until the
    // castView on the next line stores it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_prot_answer_back, "field 'tv_prot_answer_back'");
    target.tv_prot_answer_back = finder.castView(view, R.id.tv_prot_answer_back, "field 'tv_prot_answer_back'");
    view = finder.findRequiredView(source, R.id.tv_prot_answer_submit, "field 'tv_prot_answer_submit'");
    target.tv_prot_answer_submit = finder.castView(view, R.id.tv_prot_answer_submit, "field 'tv_prot_answer_submit'");
    view = finder.findRequiredView(source, R.id.ssv_prot_answer_sound, "field 'ssv_prot_answer_sound'");
    target.ssv_prot_answer_sound = finder.castView(view, R.id.ssv_prot_answer_sound, "field 'ssv_prot_answer_sound'");
    view = finder.findRequiredView(source, R.id.ptv_prot_answer_photo, "field 'ptv_prot_answer_photo'");
    target.ptv_prot_answer_photo = finder.castView(view, R.id.ptv_prot_answer_photo, "field 'ptv_prot_answer_photo'");
    view = finder.findRequiredView(source, R.id.pdv_prot_answer_detail, "field 'pdv_prot_answer_detail'");
    target.pdv_prot_answer_detail = finder.castView(view, R.id.pdv_prot_answer_detail, "field 'pdv_prot_answer_detail'");
    view = finder.findRequiredView(source, R.id.ib_prot_answer_pro_detail, "field 'ib_prot_answer_pro_detail'");
    target.ib_prot_answer_pro_detail = finder.castView(view, R.id.ib_prot_answer_pro_detail, "field 'ib_prot_answer_pro_detail'");
    view = finder.findRequiredView(source, R.id.ib_prot_answer_photo, "field 'ib_prot_answer_photo'");
    target.ib_prot_answer_photo = finder.castView(view, R.id.ib_prot_answer_photo, "field 'ib_prot_answer_photo'");
    view = finder.findRequiredView(source, R.id.ib_prot_answer_photo_hint, "field 'ib_prot_answer_photo_hint'");
    target.ib_prot_answer_photo_hint = finder.castView(view, R.id.ib_prot_answer_photo_hint, "field 'ib_prot_answer_photo_hint'");
    view = finder.findRequiredView(source, R.id.ib_prot_answer_sound, "field 'ib_prot_answer_sound'");
    target.ib_prot_answer_sound = finder.castView(view, R.id.ib_prot_answer_sound, "field 'ib_prot_answer_sound'");
    view = finder.findRequiredView(source, R.id.ib_prot_answer_sound_hint, "field 'ib_prot_answer_sound_hint'");
    target.ib_prot_answer_sound_hint = finder.castView(view, R.id.ib_prot_answer_sound_hint, "field 'ib_prot_answer_sound_hint'");
    view = finder.findRequiredView(source, R.id.et_prot_answer_answer, "field 'et_prot_answer_answer'");
    target.et_prot_answer_answer = finder.castView(view, R.id.et_prot_answer_answer, "field 'et_prot_answer_answer'");
  }

  /**
   * Clears exactly the fields inject filled; a field added to inject needs a matching line here,
   * or the activity keeps holding that view.
   */
  @Override public void reset(T target) {
    target.tv_prot_answer_back = null;
    target.tv_prot_answer_submit = null;
    target.ssv_prot_answer_sound = null;
    target.ptv_prot_answer_photo = null;
    target.pdv_prot_answer_detail = null;
    target.ib_prot_answer_pro_detail = null;
    target.ib_prot_answer_photo = null;
    target.ib_prot_answer_photo_hint = null;
    target.ib_prot_answer_sound = null;
    target.ib_prot_answer_sound_hint = null;
    target.et_prot_answer_answer = null;
  }
}
