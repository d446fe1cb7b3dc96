/*
 * Binds ProtocolActivity's text view and back button from its layout by resource ID, casting each
 * to its field's type, and reset clears both fields again.
 */
package com.velmerix.mobile.regist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class ProtocolActivity$$ViewInjector<T extends com.velmerix.mobile.regist.ProtocolActivity>
		implements ButterKnife.Injector<T> {
	/**
	 * A missing ID or a view of the wrong type fails here with an error that names the quoted
	 * field.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_protocol_explain, "field 'tv_protocol_explain'");
		target.tv_protocol_explain = finder.castView(view, R.id.tv_protocol_explain, "field 'tv_protocol_explain'");
		view = finder.findRequiredView(source, R.id.imb_protocol_back_id, "field 'imb_protocol_back_id'");
		target.imb_protocol_back_id = finder.castView(view, R.id.imb_protocol_back_id, "field 'imb_protocol_back_id'");
	}

	@Override public void reset(T target) {
		target.tv_protocol_explain = null;
		target.imb_protocol_back_id = null;
	}
}
