// Stand-in for the Lynx engine's image load hook (engine not available here).
package com.lynx.tasm.behavior;

import android.content.Context;

public interface ImageInterceptor {
    interface CompletionHandler {
        void imageLoadCompletion(Object image, Throwable error);
    }

    String shouldRedirectImageUrl(String url);

    void loadImage(Context context, String cacheKey, String src, float width, float height,
                   javax.xml.transform.Transformer transformer, CompletionHandler handler);
}
