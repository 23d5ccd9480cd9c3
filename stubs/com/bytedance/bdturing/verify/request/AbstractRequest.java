// Stand-in for the captcha / risk-verification SDK (BdTuring, not rebuilt): one verification request.
package com.bytedance.bdturing.verify.request;

public abstract class AbstractRequest {
    private boolean showLoading = true;
    private boolean fullScreen = true;

    /** whether a loading view shows while the check loads */
    public void m(boolean value) {
        showLoading = value;
    }

    /** whether the check covers the whole screen */
    public void n(boolean value) {
        fullScreen = value;
    }
}
