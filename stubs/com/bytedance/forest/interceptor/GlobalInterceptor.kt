// Stand-in for the Forest loader's global interceptor: the hooks a host may watch; none is
// registered here, so they pass.
package com.bytedance.forest.interceptor

import com.bytedance.forest.model.Request
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.Response

object GlobalInterceptor {
    fun onFetchStart(url: String, params: RequestParams) {}

    fun onRequestCreated(request: Request) {}

    fun onFetchFinish(response: Response) {}
}
