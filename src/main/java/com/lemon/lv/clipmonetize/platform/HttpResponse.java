package com.lemon.lv.clipmonetize.platform;

/**
 * Result of one call to the app server: isSuccess is true for an HTTP 2xx answer.
 */
public class HttpResponse {
    private final boolean success;
    private final int code;
    private final String message;
    private final String body;

    public HttpResponse(boolean success, int code, String message, String body) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public boolean isSuccess() { return success; }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getBody() { return body; }
}
