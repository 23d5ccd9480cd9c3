// Stand-in for the Forest loader's handle of one request: execute() runs it synchronously.
package com.bytedance.forest.model

import com.bytedance.forest.Forest
import com.bytedance.forest.chain.ResourceFetcherChain

class RequestOperation(
    val params: RequestParams,
    val url: String,
    val forest: Forest,
    var chain: ResourceFetcherChain? = null,
    var status: Status = Status.PENDING,
) {
    fun execute(): Response? = forest.fetchSync(this)
}
