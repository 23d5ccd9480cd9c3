package com.bytedance.dreamina.web

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url

/** SecLink's link-check requests on the app's network stack: the fields go as a JSON body. */
interface INetworkApi {
    @POST
    fun post(@Url url: String, @Body body: Map<String, Any>): Call<String>?
}
