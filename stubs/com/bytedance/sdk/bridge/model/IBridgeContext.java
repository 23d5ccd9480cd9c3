// Stand-in for the JS-bridge SDK's call context (SDK not available here): takes a method's reply.
package com.bytedance.sdk.bridge.model;

public interface IBridgeContext {
    void callback(BridgeResult result);
}
