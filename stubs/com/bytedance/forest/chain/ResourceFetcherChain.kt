// Stand-in for the Forest loader's fetcher chain: tries its fetchers in order, synchronously,
// until one finds the resource, then hands the response on.
package com.bytedance.forest.chain

import com.bytedance.forest.model.Request
import com.bytedance.forest.model.Response

class ResourceFetcherChain(private val fetchers: List<(Request, Response) -> Boolean>) {
    fun fetch(request: Request, response: Response, callback: (Response) -> Unit) {
        response.isSucceed = fetchers.any { it(request, response) }
        if (!response.isSucceed) response.errorInfo.recordError("no fetcher found ${request.url}")
        callback(response)
    }
}
