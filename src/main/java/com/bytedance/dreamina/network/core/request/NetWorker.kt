/*
 * Maps each INetWorker call onto the private Api interface. A service is obtained for the call's
 * URL, and the matching method is called with that same URL and the headers turned into a Header
 * list. deliver then enqueues the Call and passes the response or the failure to the listener, if
 * there is one.
 */
package com.bytedance.dreamina.network.core.request

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttnet.utils.RetrofitUtils
import org.json.JSONObject

/**
 * INetWorker over the network stack: each call is enqueued and its listener hears the result.
 */
class NetWorker : INetWorker {
    private interface Api {
        @GET
        fun get(@Url url: String, @QueryMap query: Map<String, String>, @HeaderList headers: List<Header>): Call<String?>

        @POST
        fun post(@Url url: String, @QueryMap query: Map<String, String>, @Body body: String, @HeaderList headers: List<Header>): Call<String?>

        @POST
        fun postBytes(@Url url: String, @QueryMap query: Map<String, String>, @Body body: TypedByteArray, @HeaderList headers: List<Header>): Call<String?>

        @FormUrlEncoded
        @POST
        fun postForm(@Url url: String, @QueryMap query: Map<String, String>, @FieldMap fields: Map<String, String>, @HeaderList headers: List<Header>): Call<String?>
    }

    private fun api(url: String): Api = RetrofitUtils.createService(url, Api::class.java)

    /**
     * A null map gives an empty list, so a call without headers sends none.
     */
    private fun Map<String, String>?.toHeaders() = this?.map { Header(it.key, it.value) }.orEmpty()

    private fun Call<String?>.deliver(listener: OnRequestListener?) {
        enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: SsResponse<String?>) {
                listener?.onSuccess(response)
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                // A Throwable that is not an Exception, such as an Error, is wrapped so that the
                // listener always gets an Exception; the message is that of the original
                // throwable.
                listener?.onFailure(t as? Exception ?: Exception(t), t.message)
            }
        })
    }

    override fun get(url: String, addCommonParams: Boolean, header: Map<String, String>?, listener: OnRequestListener?) {
        // GET sends an empty query map, so any query must already be in url.
        api(url).get(url, emptyMap(), header.toHeaders()).deliver(listener)
    }

    override fun post(
        maxLength: Int, url: String, body: JSONObject, addCommonParams: Boolean,
        header: Map<String, String>?, extraInfo: Any?, listener: OnRequestListener?,
    ) {
        // The JSON object is sent as its string form, with an empty query map.
        api(url).post(url, emptyMap(), body.toString(), header.toHeaders()).deliver(listener)
    }

    override fun postForm(
        addCommonParams: Boolean, url: String, queryMap: Map<String, String>?, fields: Map<String, String>,
        header: Map<String, String>?, extraInfo: Any?, listener: OnRequestListener?,
    ) {
        api(url).postForm(url, queryMap.orEmpty(), fields, header.toHeaders()).deliver(listener)
    }

    override fun postBytes(
        addCommonParams: Boolean, url: String, queryMap: Map<String, String>?, body: ByteArray,
        header: Map<String, String>?, extraInfo: Any?, listener: OnRequestListener?,
    ) {
        // The body's MIME type comes from the caller's Content-Type header, else JSON in UTF-8.
        // For example, a Content-Type of image/png gives a png body, and no headers give
        // application/json; charset=utf-8.
        api(url).postBytes(url, queryMap.orEmpty(), TypedByteArray(header?.get("Content-Type") ?: "application/json; charset=utf-8", body), header.toHeaders()).deliver(listener)
    }
}
