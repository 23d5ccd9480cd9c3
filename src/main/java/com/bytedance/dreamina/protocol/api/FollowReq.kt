package com.bytedance.dreamina.protocol.api

import java.io.Serializable

class FollowReq : Serializable
