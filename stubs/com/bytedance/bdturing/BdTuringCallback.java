// Stand-in for the captcha / risk-verification SDK (BdTuring, not rebuilt): the answer to one verification.
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface BdTuringCallback {
    /** verified */
    void a(int code, JSONObject verifyResultData);

    /** not verified */
    void b(int code, JSONObject verifyResultData);
}
