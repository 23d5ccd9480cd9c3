/*
 * Builds a DreaminaRequester from a Contract's classes, method and path, then sends one request
 * through it and returns a Result.
 */
package com.bytedance.dreamina.repository.network

import com.bytedance.dreamina.core.Contract
import com.bytedance.dreamina.network.request.DreaminaRequester

internal fun <Req : Any, Resp : Any> Contract<Req, Resp>.toRequester(): DreaminaRequester<Req, Resp> {
    return DreaminaRequester<Req, Resp>().also {
        it.withClasses(req = this.req, resp = this.resp)
        it.withMethod(method = this.method)
        it.withPath(path = this.path)
    }
}

/**
 * A new requester is built on every call; none is cached between requests.
 */
internal suspend fun <Req : Any, Resp : Any> Contract<Req, Resp>.request(req: Req): Result<Resp> {
    val requester = this.toRequester()
    return requester.request(req)
}
