/*
 * Declares the app API's three call shapes: GET, JSON POST and form POST, each answered as a Call
 * of the body text. Each method takes a path by @Url, a query map, a header list and a
 * RequestContext, led by the sync and maxLength arguments.
 */
package com.bytedance.dreamina.network.request

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url
import com.bytedance.ttnet.http.RequestContext
import com.google.gson.JsonObject

/**
 * The app API's calls as DreaminaRequester makes them; the body comes back as text.
 */
interface INetworkApi {
    @GET
    fun doGet(
        sync: Boolean,
        maxLength: Int,
        @Url path: String,
        @QueryMap queryMap: Map<String, String>,
        @HeaderList headers: List<Header>,
        context: RequestContext,
    ): Call<String>

    /**
     * The body is a Gson JsonObject, not the org.json object that RequestParams holds.
     */
    @POST
    fun doPost(
        sync: Boolean,
        maxLength: Int,
        @Url path: String,
        @QueryMap queryMap: Map<String, String>,
        @Body body: JsonObject,
        @HeaderList headers: List<Header>,
        context: RequestContext,
    ): Call<String>

    /**
     * fields become the form-encoded body.
     */
    @FormUrlEncoded
    @POST
    fun doPostForm(
        sync: Boolean,
        maxLength: Int,
        @Url path: String,
        @QueryMap queryMap: Map<String, String>,
        @FieldMap fields: Map<String, String>,
        @HeaderList headers: List<Header>,
        context: RequestContext,
    ): Call<String>
}
