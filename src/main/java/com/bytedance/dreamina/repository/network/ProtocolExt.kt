package com.bytedance.dreamina.repository.network

import com.bytedance.dreamina.core.Contract
import com.bytedance.dreamina.network.request.DreaminaRequester

/**
 * Copies the contract's types, method and path onto a new requester.
 */
internal fun <Req, Resp> Contract<Req, Resp>.toRequester(): DreaminaRequester<Req, Resp> {
    return DreaminaRequester<Req, Resp>().also {
        it.setTypes(reqClass = this.reqClass, respClass = this.respClass)
        it.setMethod(requestMethod = this.method)
        it.setPath(requestPath = this.path)
    }
}

/**
 * Builds a new requester on every call, so calls share no requester instance.
 */
internal suspend fun <Req, Resp> Contract<Req, Resp>.request(req: Req): Result<Resp> {
    val requester = this.toRequester()
    return requester.execute(req)
}
