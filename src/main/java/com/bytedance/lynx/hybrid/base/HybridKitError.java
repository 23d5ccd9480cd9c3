package com.bytedance.lynx.hybrid.base;

/**
 * Why a kit view failed to load: the kit's code and reason, and the engine's own code and message.
 */
public class HybridKitError {
    private int errorCode;
    private String errorReason;
    private int originCode;
    private String originMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public int getOriginCode() {
        return originCode;
    }

    public void setOriginCode(int originCode) {
        this.originCode = originCode;
    }

    public String getOriginMessage() {
        return originMessage;
    }

    public void setOriginMessage(String originMessage) {
        this.originMessage = originMessage;
    }
}
