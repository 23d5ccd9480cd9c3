// Stand-in for the texture renderer's manager (com.ss.texturerender), a GPU renderer that is not rebuilt: there is no
// manager, so getManager() answers null and the engine renders straight to the app's surface.
package com.ss.texturerender;

import android.content.Context;
import android.view.Surface;
import com.ss.texturerender.effect.EffectConfig;

public class TextureRenderManager {
    public Context mContext;

    public static TextureRenderManager getManager() {
        return null;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public boolean isEffectAvailable(EffectConfig config, int type) {
        return false;
    }

    public boolean isSRRenderAvaiable(int type) {
        return false;
    }

    public VideoSurface genAvaiableSurface(EffectConfig config, int type) {
        return null;
    }

    public String getTextureError() {
        return null;
    }

    public boolean clearSurface(Surface surface, boolean flush) {
        return false;
    }
}
