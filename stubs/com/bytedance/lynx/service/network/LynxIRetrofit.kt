// Stand-in for the Lynx service SDK's network hook: a retrofit that makes service interfaces.
package com.bytedance.lynx.service.network

interface LynxIRetrofit {
    fun <T> create(service: Class<T>): T
}
