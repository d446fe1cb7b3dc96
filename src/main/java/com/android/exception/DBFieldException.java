/*
 * Checked exception for database field errors; extends ExceptionExtend, with optional detail
 * message.
 */
package com.android.exception;

public class DBFieldException extends ExceptionExtend {
	private static final long serialVersionUID = -6328047121656335941L;

	public DBFieldException() {
		super();
	}

	public DBFieldException(String detailMessage) {
		super(detailMessage);
	}

}
