package com.velmerix.mobile.micro.ui.util;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.base.ApiUrls;

/**
 * Turns a stored image path into a loadable address.
 */
public class ImagePathUtil {
	/**
	 * 获取系统图片路径
	 */
	public static String getSystemImagePath(String imageUrl){
		String imageUrlPath= imageUrl;
		// Empty or null input yields the bare scheme prefix, so callers always get a non-null
		// string.
		if(StringUtils.isEmpty(imageUrl)){
			imageUrlPath= "http://";
		}else if(!StringUtils.startsWithIgnoreCase(imageUrlPath,"http://")&&!StringUtils.startsWithIgnoreCase(imageUrlPath,"https://")){//图片的地址不是绝对路径"http://.."时，拼接系统地址
			// Relative paths get the system base and thumbnail suffix, e.g. "a/b.jpg" becomes
			// systemUrl + "a/b.jpg" + imageThumbSuffix.
			imageUrlPath= ApiUrls.systemUrl+imageUrl+ ApiUrls.imageThumbSuffix;
		}
		return imageUrlPath;

	}
}
