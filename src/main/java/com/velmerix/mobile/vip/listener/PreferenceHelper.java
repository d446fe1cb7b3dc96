package com.velmerix.mobile.vip.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static helpers for SharedPreferences.
 */
public class PreferenceHelper {

	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;

	/**
	 * Only the first call has an effect; the preferences object it creates is not used by the
	 * other methods here.
	 */
	public static void init(Context context) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	/**
	 * 得到自定义的SharedPreferences
	 */
	public static SharedPreferences getMyPreferences(Context ctx) {
		SharedPreferences share = ctx.getSharedPreferences("is_shade",
				Context.MODE_PRIVATE);
		return share;
	}

	/**
	 * Pref setPref
	 * 
	 * @param ctx
	 *            Context
	 * @param key
	 *            key
	 * @param value
	 *            value
	 */
	public static void setPref(Context ctx, String key, String value) {
		// 文件名为is_shade,存储模式为私有
		SharedPreferences share = getMyPreferences(ctx);
		// 编辑它
		SharedPreferences.Editor edt = share.edit();
		// put键值对
		edt.putString(key, value);
		// commit
		edt.commit();
	}

	/**
	 * getPref
	 * 
	 * @param ctx
	 *            Context
	 * @param key
	 *            key
	 * @return String
	 */
	public static String getPref(Context ctx, String key) {
		// Returns "1" when the key was never stored, so callers cannot tell an unset key from a
		// stored "1".
		return getMyPreferences(ctx).getString(key, "1");
	}

}
