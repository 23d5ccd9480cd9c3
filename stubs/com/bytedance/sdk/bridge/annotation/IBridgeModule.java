// Stand-in for the JS-bridge SDK's module marker (SDK not available here).
package com.bytedance.sdk.bridge.annotation;

public interface IBridgeModule {
}
