// Stand-in for the vendor network stack: the service method that a request was made for, kept as
// the request's tag.
package com.bytedance.retrofit2

import java.lang.reflect.Method

class Invocation(private val method: Method) {
    fun method(): Method = method
}
