package com.bytedance.dreamina.ugprotocol

import com.bytedance.dreamina.core.Contract

/** The share endpoints: the share id on the app's API host, the post info on the share service. */
object ProtocolApi {
    val genShareId = Contract("/mweb/v1/gen_share_id", "POST", GenShareIDReq::class, GenShareIDResp::class)

    val anchorPostInfo =
        Contract("/anchor/v1/post_info", "POST", AnchorPostInfoRequest::class, AnchorPostInfoResponse::class)
}
