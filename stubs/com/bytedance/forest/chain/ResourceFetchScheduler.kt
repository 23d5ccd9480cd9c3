// Stand-in for the Forest loader's scheduler: builds the chain of memory, Gecko and CDN fetchers
// that a request allows.
package com.bytedance.forest.chain

import com.bytedance.forest.Forest
import com.bytedance.forest.chain.fetchers.CDNFetcher
import com.bytedance.forest.model.Request

object ResourceFetchScheduler {
    fun createFetcherChain(forest: Forest, request: Request) = ResourceFetcherChain(listOfNotNull(
        if (request.enableMemoryCache) forest.memoryManager::fetch else null,
        forest.geckoXAdapter::fetch,
        if (request.disableCdn || request.onlyLocal) null else CDNFetcher::fetch,
    ))
}
