package com.bytedance.geckox.utils;

import android.content.Context;

/**
 * Loads the SDK's native libraries; this build's unpacking and patching run in Java, so there are none.
 */
public final class LibLoader {
    private LibLoader() {
    }

    public static void loadLibs(Context context) {
    }
}
