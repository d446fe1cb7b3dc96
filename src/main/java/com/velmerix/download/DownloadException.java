package com.velmerix.download;

public class DownloadException extends Exception {

    /** Network or file error; an HTTP status the server answered with is passed as the code instead. */
    public static final int ERROR_IO = 1;

    /**
     * Either ERROR_IO or an HTTP status such as 404, so callers can tell the two apart by value.
     */
    private final int errorCode;
    private final String errorMessage;

    public DownloadException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
