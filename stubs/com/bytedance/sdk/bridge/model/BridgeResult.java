// Stand-in for the JS-bridge SDK's reply (SDK not available here): a code, a message and optional data.
package com.bytedance.sdk.bridge.model;

import org.json.JSONObject;

public class BridgeResult {
    public enum CODE {
        SUCCESS(1), ERROR(0);

        public final int value;

        CODE(int value) {
            this.value = value;
        }
    }

    private final int code;
    private final JSONObject data;
    private final String message;

    public BridgeResult(int code, JSONObject data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public static BridgeResult success() {
        return success(null);
    }

    public static BridgeResult success(JSONObject data) {
        return new BridgeResult(CODE.SUCCESS.value, data, "success");
    }

    public static BridgeResult error(String message) {
        return new BridgeResult(CODE.ERROR.value, null, message);
    }

    /** The code. */
    public int a() {
        return code;
    }

    /** The data, if any. */
    public JSONObject b() {
        return data;
    }

    /** The message. */
    public String c() {
        return message;
    }
}
