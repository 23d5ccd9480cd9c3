// Stand-in for the C2PA content-credentials SDK (signing a media file's metadata and verifying it):
// the SDK is outside code, so signing here leaves the file as it is and verifying finds no manifest.
package com.bytedance.dreamina.ugapi.c2pa

/** Signs downloaded files with their generation metadata and reads the signature back. */
interface IC2PA {
    class SignResult(val signedPath: String, val signed: Boolean)

    fun signFile(path: String, metadata: String): SignResult

    suspend fun asyncReadAndVerifyFromPath(path: String): Boolean
}

/** No signing SDK: the file keeps only the metadata written into it. */
class C2PAStandIn : IC2PA {
    override fun signFile(path: String, metadata: String) = IC2PA.SignResult(path, false)

    override suspend fun asyncReadAndVerifyFromPath(path: String) = false
}
