/*
 * Describes one package download with its CDN target, byte range, retry count, timing and result
 * fields. Equality and hashing use only url, cdnDomain and packageSize. Two requests for the same
 * package therefore compare equal whatever their progress or timing.
 */
package com.bytedance.geckox.net

class HttpRequestInfo constructor(val url: String, val cdnDomain: String, val packageSize: Long) {
    var fileName: String? = null
    var downloadPath: String? = null
    var accessKey: String? = null
    var channel: String? = null
    var md5: String? = null
    var appVersion: String? = null
    var retryCount = 0
    var startOffset: Long = 0
    var endOffset: Long = 0

    //timing
    var startTime: Long = 0
    var connectTime: Long = 0
    var dnsTime: Long = 0
    var sendTime: Long = 0
    var receiveTime: Long = 0

    var totalTime: Long = 0

    var bodyBytes: Long = 0
    var contentLength: Long = 0

    var errorMessage: String? = null
    var fileSize: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return when (other) {
            is HttpRequestInfo -> {
                url == other.url && cdnDomain == other.cdnDomain && packageSize == other.packageSize
            }

            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + cdnDomain.hashCode()
        // Folds the 64-bit size into 32 bits as Long.hashCode does. For example, a size of 1L shl
        // 32 gives (0x100000000 xor 1).toInt() = 1.
        result = 31 * result + (packageSize xor (packageSize ushr 32)).toInt()

        return result
    }

    override fun toString(): String {
        return "HttpRequestInfo(url=$url, cdnDomain=$cdnDomain, packageSize=$packageSize)"
    }
}
