/*
 * A NameValuePair list that silently drops pairs whose value is empty, so only filled-in
 * parameters are kept. Both add overloads apply the same filter.
 */
package com.android.module.db.entity;

import com.velmerix.util.StringUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ArrayListExtend extends ArrayList<NameValuePair> {
	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see java.util.ArrayList#add(java.lang.Object)
	 */
	@Override
	public boolean add(NameValuePair nameValuePair) {
		// 值为空时不添加
		if (!StringUtils.isEmpty( nameValuePair.getValue() )) {
			return super.add(nameValuePair);
		}
		return false;
	}
	
	/**
	 * 功能简述:添加键值对
	 */
	public boolean add(String key , String value){
		return add(new BasicNameValuePair(key, value));
	}

}
