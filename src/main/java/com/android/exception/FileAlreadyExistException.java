/*
 * Checked ExceptionExtend subtype that must always be built with a message.
 */
package com.android.exception;

public class FileAlreadyExistException extends ExceptionExtend {
	private static final long serialVersionUID = 1L;

	public FileAlreadyExistException(String message) {
				super(message);
			}

}
