// Stand-in for the vendor network stack: a UTF-8 text body.
package com.bytedance.retrofit2.mime

import java.io.InputStream

class TypedString(private val string: String) : TypedInput {
    private val bytes = string.toByteArray(Charsets.UTF_8)

    override fun mimeType(): String = "text/plain; charset=UTF-8"

    override fun length(): Long = bytes.size.toLong()

    override fun `in`(): InputStream = bytes.inputStream()

    override fun toString(): String = string
}
