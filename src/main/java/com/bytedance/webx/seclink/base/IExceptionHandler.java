package com.bytedance.webx.seclink.base;

/**
 * Receives failures of link checks.
 */
public interface IExceptionHandler {
    void handle(Throwable throwable);
}
