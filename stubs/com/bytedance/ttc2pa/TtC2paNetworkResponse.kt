// Stand-in for the content-credentials (C2PA) SDK: a network answer as the SDK reads it.
package com.bytedance.ttc2pa

class TtC2paNetworkResponse(
    val code: Int,
    val message: String,
    val contentType: String,
    val body: ByteArray,
)
