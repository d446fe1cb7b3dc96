/*
 * Checked exception extending Exception directly, so catching ExceptionExtend does not catch it.
 */
package com.android.exception;

/**
 * 数据库未打开异常
 */
public class DBNotOpenException extends Exception {
	private static final long serialVersionUID = 1L;

	public DBNotOpenException() {
	}

	public DBNotOpenException(String detailMessage) {
		super(detailMessage);
	}
}
