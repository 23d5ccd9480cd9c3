/*
 * Contract for a per-page link check: prefetch, readiness and a security verdict.
 */
package com.bytedance.webx.seclink.base;

public interface ISecLinkStrategy {

    /**
     * 是否可信网页地址
     */
    boolean isSecure();

    boolean isPrepared();

    void prefetch(String sourceName);
}
