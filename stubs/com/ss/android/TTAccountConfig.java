// Stand-in for the passport (account) SDK: the configuration that the app hands to the SDK.
package com.ss.android;

import android.content.Context;

public interface TTAccountConfig {
    Context getApplicationContext();

    /** Base URL of the passport server, e.g. http://127.0.0.1:8080 */
    String host();
}
