// Stand-in for the AnimaX animation engine (com.lynx.animax): the engine's entry, which runs in the app's process.
package com.lynx.animax.util;

import android.content.Context;

public class AnimaX {
    private static final AnimaX INSTANCE = new AnimaX();

    public static AnimaX getInstance() {
        return INSTANCE;
    }

    // The process's application.
    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
