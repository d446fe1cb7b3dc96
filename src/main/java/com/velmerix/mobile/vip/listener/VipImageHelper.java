/*
 * Turns image paths into full URLs and picks background drawables for level codes and subject
 * labels. The two path methods follow one rule and differ only in the suffix they append. The
 * three display methods each walk a fixed if-else table and leave the view's background unchanged
 * when nothing matches.
 */
package com.velmerix.mobile.vip.listener;

import android.widget.ImageView;
import android.widget.TextView;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;

public class VipImageHelper {

	public static String systemImageSuffix = "?imageView2/1/w/256/h/256";
	public static String vipImageSuffix = "?imageView2/1/w/60/h/60";

	public static String getSystemImagePath(String ImageUrlPath) {
		if (StringUtils.isEmpty(ImageUrlPath)) {
			ImageUrlPath = "http://";
		} else if (!StringUtils.startsWithIgnoreCase(ImageUrlPath, "http://")
				&& !StringUtils.startsWithIgnoreCase(ImageUrlPath, "https://")) {
			// Plain concatenation adds no slash, so either the base URL or the path must supply
			// it.
			ImageUrlPath = ApiUrls.systemUrl + ImageUrlPath + systemImageSuffix;
		}
		return ImageUrlPath;
	}

	/**
	 * 获取Image完整url地址
	 * 
	 * @param ImageUrlPath
	 * @return
	 */
	public static String getVipImagePath(String ImageUrlPath) {
		if (StringUtils.isEmpty(ImageUrlPath)) {
			ImageUrlPath = "http://";
		} else if (!StringUtils.startsWithIgnoreCase(ImageUrlPath, "http://")
				&& !StringUtils.startsWithIgnoreCase(ImageUrlPath, "https://")) {
			// Same rule as getSystemImagePath but with vipImageSuffix, so "img/a.png" ends in
			// vipImageSuffix instead.
			ImageUrlPath = ApiUrls.systemUrl + ImageUrlPath + vipImageSuffix;
		}
		return ImageUrlPath;
	}

	/**
	 * Codes "1" to "10" pick drawables v1 to v10. Matching is exact apart from case, so "10" never
	 * falls into the "1" branch, and " 1" or "11" matches nothing. vip_img must not be null, since
	 * equalsIgnoreCase is called on it.
	 */
	public static void showVipImg(String vip_img, ImageView imgView) {
		if (vip_img.equalsIgnoreCase("1")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_church_teacher_img_v1_bg);
		} else if (vip_img.equalsIgnoreCase("2")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_church_teacher_img_v2_bg);
		} else if (vip_img.equalsIgnoreCase("3")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_church_teacher_img_v3_bg);
		} else if (vip_img.equalsIgnoreCase("4")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_church_teacher_img_v4_bg);
		} else if (vip_img.equalsIgnoreCase("5")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_church_teacher_img_v5_bg);
		} else if (vip_img.equalsIgnoreCase("6")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_church_teacher_img_v6_bg);
		} else if (vip_img.equalsIgnoreCase("7")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_church_teacher_img_v7_bg);
		} else if (vip_img.equalsIgnoreCase("8")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_church_teacher_img_v8_bg);
		} else if (vip_img.equalsIgnoreCase("9")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_church_teacher_img_v9_bg);
		} else if (vip_img.equalsIgnoreCase("10")) {
			// Last code; there is no else, so any other value keeps the existing background.
			imgView.setBackgroundResource(R.drawable.icon_vip_church_teacher_img_v10_bg);
		}
	}

	/**
	 * Chooses by the view's tag: each of the thirteen escaped label strings maps to a drawable
	 * from icon_vip_lable_13 down to icon_vip_lable_1, in the order written.
	 */
	public static void showSubjectTagImg(String vip_img, TextView imgView) {
		// The null check comes first, so a view without a tag falls through every branch instead
		// of throwing. A match needs a tag equal to the label string.
		if (imgView.getTag()!= null && imgView.getTag().equals("\u6570\u5b66")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_13);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u8bed\u6587")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_12);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u751f\u7269")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_11);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u82f1\u8bed")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_10);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u5730\u7406")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_9);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u7269\u7406")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_8);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u5386\u53f2")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_7);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u5316\u5b66")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_6);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u79d1\u5b66")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_5);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u601d\u54c1")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_4);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u653f\u6cbb")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_3);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u793e\u4f1a")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_2);
		} else if (imgView.getTag()!= null && imgView.getTag().equals("\u5176\u4ed6")) {
			// No else: an unmatched tag leaves the background as it was, which in a recycled row
			// may be an earlier row's label.
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_1);
		}
	}
	/**
	 * Same thirteen-entry table as showSubjectTagImg, but keyed by vip_img with equalsIgnoreCase;
	 * vip_img must not be null. A label added to one method needs the same drawable added to the
	 * other so the two stay in step.
	 */
	public static void showSubjectImg(String vip_img, TextView imgView) {
		if (vip_img.equalsIgnoreCase("\u6570\u5b66")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_13);
		} else if (vip_img.equalsIgnoreCase("\u8bed\u6587")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_12);
		} else if (vip_img.equalsIgnoreCase("\u751f\u7269")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_11);
		} else if (vip_img.equalsIgnoreCase("\u82f1\u8bed")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_10);
		} else if (vip_img.equalsIgnoreCase("\u5730\u7406")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_9);
		} else if (vip_img.equalsIgnoreCase("\u7269\u7406")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_8);
		} else if (vip_img.equalsIgnoreCase("\u5386\u53f2")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_7);
		} else if (vip_img.equalsIgnoreCase("\u5316\u5b66")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_6);
		} else if (vip_img.equalsIgnoreCase("\u79d1\u5b66")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_5);
		} else if (vip_img.equalsIgnoreCase("\u601d\u54c1")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_4);
		} else if (vip_img.equalsIgnoreCase("\u653f\u6cbb")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_3);
		} else if (vip_img.equalsIgnoreCase("\u793e\u4f1a")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_2);
		} else if (vip_img.equalsIgnoreCase("\u5176\u4ed6")) {
			imgView.setBackgroundResource(R.drawable.icon_vip_lable_1);
		}
	}
}
