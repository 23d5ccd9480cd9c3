// Stand-in for the Lynx service SDK's network hook: the host's retrofit for a base URL.
package com.bytedance.lynx.service.network

interface LynxIRetrofitFactory {
    fun a(baseUrl: String): LynxIRetrofit
}
