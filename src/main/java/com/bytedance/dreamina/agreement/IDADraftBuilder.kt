package com.bytedance.dreamina.agreement

/**
 * Builds the component of a draft from a request of its kind.
 */
abstract class IDADraftBuilder<Req : DADraftBuildReq> {
    abstract fun buildComponent(req: Req): DAComponent
}
