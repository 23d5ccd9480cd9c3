// Stand-in for the vendor network stack: a body that can be read.
package com.bytedance.retrofit2.mime

import java.io.InputStream

interface TypedInput {
    fun mimeType(): String

    fun length(): Long

    fun `in`(): InputStream
}
