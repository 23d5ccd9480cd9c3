package com.bytedance.dreamina.protocol.common

import java.io.Serializable

/**
 * Carried as it comes; nothing reads its fields yet.
 */
class ReqImageInfo : Serializable
