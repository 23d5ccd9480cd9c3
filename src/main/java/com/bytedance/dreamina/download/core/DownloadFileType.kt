/*
 * Kinds of download file; only IMAGE and VIDEO can go to the album.
 */
package com.bytedance.dreamina.download.core

enum class DownloadFileType {
    IMAGE, VIDEO, OTHERS
}
