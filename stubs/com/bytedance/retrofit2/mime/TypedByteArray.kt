// Stand-in for the vendor network stack: a body held as bytes, sent or read.
package com.bytedance.retrofit2.mime

import java.io.InputStream

class TypedByteArray(private val mimeType: String?, val bytes: ByteArray) : TypedInput {
    override fun mimeType(): String = mimeType.orEmpty()

    override fun length(): Long = bytes.size.toLong()

    override fun `in`(): InputStream = bytes.inputStream()
}
