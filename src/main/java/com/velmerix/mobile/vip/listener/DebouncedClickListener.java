/*
 * Base for listeners that drop repeated taps within one or three seconds.
 */
package com.velmerix.mobile.vip.listener;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

	/**
	 * Static, so all listeners share these times and their blocking windows.
	 */
	private static long lastClickTime;
	private static long lastDelayedClickTime;

	protected boolean allowClick() {
		boolean allow = false;
		long currentTimeMillis = System.currentTimeMillis();
		// Last accepted at 5000 ms and now 5800: 800 is not over 1000, so the click is refused.
		if (currentTimeMillis - lastClickTime > 1000) {
			lastClickTime = currentTimeMillis;
			allow = true;
		}
		return allow;
	}

	/**
	 * allowDelayedClick
	 * 
	 * @return boolean
	 */
	protected boolean allowDelayedClick() {
		boolean allow = false;
		long currentTimeMillisWx = System.currentTimeMillis();
		if (currentTimeMillisWx - lastDelayedClickTime > 3000) {
			lastDelayedClickTime = currentTimeMillisWx;
			allow = true;
		}
		return allow;
	}
}
