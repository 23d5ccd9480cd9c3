// Stand-in for the JS-bridge SDK: the context of one call from a page; replies go back through it.
package com.bytedance.sdk.bridge.model;

import android.app.Activity;

public interface IBridgeContext {
    /** The activity that shows the calling page, or null. */
    Activity a();

    /** Sends the method's reply to the calling page. */
    void callback(BridgeResult result);
}
