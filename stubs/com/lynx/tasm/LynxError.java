// Stand-in for the Lynx engine's error report (engine not available here).
package com.lynx.tasm;

public class LynxError {
    private final int errorCode;
    private final String msg;

    public LynxError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg == null ? "" : msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "{\"error_code\":" + errorCode + ",\"message\":\"" + msg + "\"}";
    }
}
