// Stand-in for the vendor network stack's "no network" failure (stack not available here).
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class NetworkNotAvailabeException extends IOException {
    private final Integer cronetInternalErrorCode;

    public NetworkNotAvailabeException(String message, Integer cronetInternalErrorCode) {
        super(message);
        this.cronetInternalErrorCode = cronetInternalErrorCode;
    }

    public Integer getCronetInternalErrorCode() {
        return cronetInternalErrorCode;
    }
}
