// Stand-in for the vendor network stack's Cronet failure (stack not available here): an I/O error
// with the HTTP status and Cronet's own error code.
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import java.io.IOException;

public class CronetIOException extends IOException {
    private final int statusCode;
    private final Integer cronetInternalErrorCode;

    public CronetIOException(String message, int statusCode, Integer cronetInternalErrorCode) {
        super(message);
        this.statusCode = statusCode;
        this.cronetInternalErrorCode = cronetInternalErrorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Integer getCronetInternalErrorCode() {
        return cronetInternalErrorCode;
    }
}
