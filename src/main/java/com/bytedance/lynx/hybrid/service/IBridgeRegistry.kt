package com.bytedance.lynx.hybrid.service

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.SessionInfo

/** Told when a kit view's bridge is set up (a) and released (b). */
interface IBridgeRegistry {
    fun a(kitView: IKitView, context: Context, sessionInfo: SessionInfo?)

    fun b(kitView: IKitView)
}
