package com.bytedance.dreamina.protocol.api

import java.io.Serializable

class GetHistoryQueueInfoReq : Serializable
