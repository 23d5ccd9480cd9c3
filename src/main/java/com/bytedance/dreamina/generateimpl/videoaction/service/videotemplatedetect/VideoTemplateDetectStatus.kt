/*
 * Steps a detect reports: start, the local crop's start, success or skip, then success or failure.
 */
package com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect

enum class VideoTemplateDetectStatus {
    DetectStart,
    DetectLocalCropStart,
    DetectLocalCropSuccess,
    DetectLocalCropSkip,
    DetectSuccess,
    DetectFailed,
}
