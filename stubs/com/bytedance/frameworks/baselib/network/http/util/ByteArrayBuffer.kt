// Stand-in for the vendor network stack: a byte buffer that grows as it is appended to.
package com.bytedance.frameworks.baselib.network.http.util

import java.io.ByteArrayOutputStream

class ByteArrayBuffer(capacity: Int) {
    private val out = ByteArrayOutputStream(maxOf(capacity, 32))

    fun append(bytes: ByteArray, offset: Int, length: Int) = out.write(bytes, offset, length)

    fun toByteArray(): ByteArray = out.toByteArray()
}
