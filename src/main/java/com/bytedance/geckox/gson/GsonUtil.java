/*
 * Shares one eagerly created Gson instance across the process through a single holder.
 */
package com.bytedance.geckox.gson;

import com.google.gson.Gson;

public final class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();
    private final Gson gson = new Gson();

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
