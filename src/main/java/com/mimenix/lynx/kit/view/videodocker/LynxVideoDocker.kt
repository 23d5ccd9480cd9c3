/*
 * Backs the x-video-gui element with the view built for the given context by the video docker
 * provider in the shared VideoDockerInitializer's GUI config.
 */
package com.mimenix.lynx.kit.view.videodocker

import android.content.Context
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

/** The x-video-gui element: shows the host's video docker. */
class LynxVideoDocker(context: LynxContext?) : UISimpleView<AbsVideoGUIDocker>(context) {
    override fun createView(context: Context): AbsVideoGUIDocker =
        VideoDockerInitializer.getInstance().guiConfig.videoDockerProvider(context)
}
