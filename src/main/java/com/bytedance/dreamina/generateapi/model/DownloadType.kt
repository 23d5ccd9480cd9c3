/*
 * Names the two download kinds a caller can choose between.
 */
package com.bytedance.dreamina.generateapi.model

enum class DownloadType {
    DOWNLOAD,
    VIDEO_CUT,
}
