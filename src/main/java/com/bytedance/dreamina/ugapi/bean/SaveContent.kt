package com.bytedance.dreamina.ugapi.bean

import com.bytedance.dreamina.ugapi.listener.SavePanelListener
import java.util.ArrayList

/**
 * @param scene 埋点场景，用来区分来自哪个场景
 * @param panelUIConfig 渠道面板的UI配置
 * @param channelConfig 渠道列表，可以按需展示对应渠道
 * @param shareStateListener 来自渠道面板的回调汇总
 * @param saveReporter 来自渠道面板的上报参数
 */
data class SaveContent(
    val scene: String,
    val panelUIConfig: SavePanelUIConfig?,
    val channelConfig: ArrayList<SavePanelChannelConfig>?,
    val shareStateListener: SavePanelListener?,
    val saveReporter: SavePanelReporter?
)
