/*
 * Declares a raw POST: the Url parameter gives the path, the body bytes are sent as given, and the
 * reply comes back unparsed as TypedInput.
 */
package com.bytedance.ttc2pa.utils

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput

/** The content-credentials SDK's raw POST: [path] on the service's base, the body as given. */
interface IC2paNetworkApi {
    /**
     * Each entry of queryParams is added to the URL's query, and every header in headers is sent.
     */
    @POST
    fun postBody(
        isWebX: Boolean,
        @Url path: String,
        @Body body: TypedByteArray,
        @HeaderList headers: List<Header>,
        @QueryMap queryParams: Map<String, String>,
        context: BaseRequestContext
    ): Call<TypedInput>
}
