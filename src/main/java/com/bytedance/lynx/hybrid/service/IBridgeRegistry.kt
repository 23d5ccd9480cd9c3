package com.bytedance.lynx.hybrid.service

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.SessionInfo

/** Told when a kit view's bridge is set up and released. */
interface IBridgeRegistry {
    fun onBridgeSetUp(kitView: IKitView, context: Context, sessionInfo: SessionInfo?)

    fun onBridgeReleased(kitView: IKitView)
}
