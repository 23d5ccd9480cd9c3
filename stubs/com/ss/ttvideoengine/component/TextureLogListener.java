// Stand-in for the video engine's listener for texture renderer logs (com.ss.ttvideoengine.component); the stand-in renderer logs nothing.
package com.ss.ttvideoengine.component;

import com.ss.texturerender.TextureRenderLog;

public class TextureLogListener implements TextureRenderLog.OnLogListenerExt {
}
