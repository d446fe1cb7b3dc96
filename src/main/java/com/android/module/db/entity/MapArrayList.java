/*
 * A list of HashMapExtend rows that refuses null entries through add.
 */
package com.android.module.db.entity;

import java.util.ArrayList;

/**
* 存放T泛型的列表
 */
public class MapArrayList<T> extends ArrayList<HashMapExtend<T>> {
	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see java.util.ArrayList#add(java.lang.Object)
	 */
	@Override
	public boolean add(HashMapExtend<T> taHashMap) {
		// Null is not stored, and false is returned instead.
		if (taHashMap != null) {
			return super.add(taHashMap);
		}
		return false;
	}

}
