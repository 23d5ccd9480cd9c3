// Stand-in for the vendor network library: the path of a request, as partner configs key it.
package com.bytedance.frameworks.baselib.netx.partner.ex

import com.bytedance.frameworks.baselib.netx.partner.mutable.MutableRequest

fun MutableRequest.getPath(): String = mutableUrl.path
