/*
 * Lists the read-only fields that an image or video technical report supplies; every field may be
 * null except pollInterval, which each implementer must give.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.report

/** The fields the image and video technical reports share. */
interface ITechReportExtra {
    val triggerSource: String?
    val userCostTime: Long?
    val queryType: String?
    val notificationSource: String?
    val pollInterval: Long
    val backgroundSwitchCount: Int?
    val foregroundDwellTime: Long?
    val backgroundDwellTime: Long?
    val errorStage: String?
    val fromPage: String?
    val enterFrom: String?
    val logId: String?
}
