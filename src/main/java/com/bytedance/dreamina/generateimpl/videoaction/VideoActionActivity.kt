package com.bytedance.dreamina.generateimpl.videoaction

import android.os.Bundle
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.utils.log.BLog

/**
 * The video action page: a video template played by a reference picture. It is opened with
 * where it was entered from, under "video_action_report_data".
 */
class VideoActionActivity : DreaminaActivity() {

    val reportData: GenerateReportData?
        get() = intent.getSerializableExtra("video_action_report_data") as? GenerateReportData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BLog.info("VideoActionActivity", "open from ${reportData?.fromPage}, ${reportData?.enterFrom}")
    }
}
