// Stand-in for the Lynx engine's resource response (engine not available here).
package com.lynx.tasm.provider;

public class LynxResourceResponse<T> {
    private final int code;
    private final T data;
    private final Throwable error;

    private LynxResourceResponse(int code, T data, Throwable error) {
        this.code = code;
        this.data = data;
        this.error = error;
    }

    public static <T> LynxResourceResponse<T> success(T data) {
        return new LynxResourceResponse<>(0, data, null);
    }

    public static <T> LynxResourceResponse<T> failed(int code, Throwable error) {
        return new LynxResourceResponse<>(code, null, error);
    }

    public boolean success() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
