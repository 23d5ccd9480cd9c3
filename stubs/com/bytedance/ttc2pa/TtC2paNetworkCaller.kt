// Stand-in for the content-credentials (C2PA) SDK: the network calls that the host provides.
package com.bytedance.ttc2pa

interface TtC2paNetworkCaller {
    fun sendRequest(requestBody: ByteArray): TtC2paNetworkResponse

    fun sendPost(
        url: String, headers: MutableMap<String, String>, body: ByteArray, timeout: Long, isWebX: Boolean
    ): TtC2paNetworkResponse
}
