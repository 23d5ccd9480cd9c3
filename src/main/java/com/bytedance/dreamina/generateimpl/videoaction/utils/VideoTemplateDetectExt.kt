package com.bytedance.dreamina.generateimpl.videoaction.utils

import com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResult
import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R

/**
 * Detect task statuses, shared by the server's pre-process results and the local task rows: 0 not
 * submitted yet, 10 running, 20 success, 30 failed, 40 finished without a usable result.
 */
fun videoActionTag(name: String) = "VideoAction-$name"

fun String.toVideoActionTag() = videoActionTag(this)

fun VideoTemplateDetectTaskEntity.isDetectPending() = status == 0

fun VideoTemplateDetectTaskEntity.isDetectRunning() = status == 10

fun VideoTemplateDetectTaskEntity.isDetectDone() = status == 20

fun VideoTemplateDetectTaskEntity.isDetectFailed() = status == 30 || status == 40

fun VideoGeneratePreProcessResult.isDetectFinished() = status == 20 || status == 30 || status == 40

fun VideoGeneratePreProcessResult.isDetectSuccess() = status == 20

/**
 * The message for a failed detect, or null when its code has none.
 */
fun VideoGeneratePreProcessResult.detectFailMessage(): String? =
    when (videoTemplateVideoDetectInfo?.detectCode) {
        "205006" -> getString(R.string.dreamina_video_action_template_gen_fail_205006)
        else -> null
    }
