/*
 * Common checked base for DBFieldException and FileAlreadyExistException, with optional detail
 * message.
 */
package com.android.exception;

public class ExceptionExtend extends Exception {
	private static final long serialVersionUID = 1L;

	public ExceptionExtend() {
		super();
	}

	public ExceptionExtend(String detailMessage) {
		super(detailMessage);
	}

}
