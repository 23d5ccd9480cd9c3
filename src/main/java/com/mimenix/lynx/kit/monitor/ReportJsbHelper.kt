/*
 * Forwards JSB fetch-error, error and info reports for one container to LynxViewMonitor. Each
 * method finds the holder by container id, takes its LynxView, builds the payload by passing that
 * view to the caller's lambda, and reports it. If no holder exists or it has no view, nothing is
 * reported and the lambda never runs, so building the data is skipped for unknown or view-less
 * containers.
 */
package com.mimenix.lynx.kit.monitor

import com.bytedance.android.monitorV2.entity.JsbErrorData
import com.bytedance.android.monitorV2.entity.JsbInfoData
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.lynx.data.entity.LynxJsbFetchErrorData
import com.lynx.tasm.LynxView
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter

object ReportJsbHelper {

    fun reportJsbFetchError2(containerId: String, jsbFetchErrorDataCreator: (LynxView) -> LynxJsbFetchErrorData) {
        LynxMsgCenter.findLynxKitHolder(containerId)?.let { lynxKitHolder ->
            lynxKitHolder.lynxView?.let { lynxView ->
                LynxViewMonitor.a().reportJsbFetchError(lynxView, jsbFetchErrorDataCreator(lynxView))
            }
        }
    }

    fun reportJsbError2(containerId: String, jsbErrorDataCreator: (LynxView) -> JsbErrorData) {
        LynxMsgCenter.findLynxKitHolder(containerId)?.let { lynxKitHolder ->
            lynxKitHolder.lynxView?.let { lynxView ->
                LynxViewMonitor.a().reportJsbError(lynxView, jsbErrorDataCreator(lynxView))
            }
        }
    }

    fun reportJsbInfo2(containerId: String, jsbInfoDataCreator: (LynxView) -> JsbInfoData) {
        LynxMsgCenter.findLynxKitHolder(containerId)?.let { lynxKitHolder ->
            lynxKitHolder.lynxView?.let { lynxView ->
                LynxViewMonitor.a().reportJsbInfo(lynxView, jsbInfoDataCreator(lynxView))
            }
        }
    }

}
