/*
 * Checked exception that carries an error code and a description. sendErrorReport passes it to
 * ACRA as a silent report without crashing; for example, code 404 with "not found" gives the
 * message "code = 404, not found".
 */
package com.velmerix.mobile.base;

import org.acra.ACRA;

/**
 * 需要上报的异常:带错误码和说明,通过ACRA发送错误报告
 */
public class BaseReportException extends Exception {
    public BaseReportException(int code, String msg) {
        super("code = " + code + ", " + msg);
    }

    public BaseReportException(Throwable throwable) {
        super(throwable);
    }

    public void sendErrorReport() {
        ACRA.getErrorReporter().handleSilentException(this);
    }
}
