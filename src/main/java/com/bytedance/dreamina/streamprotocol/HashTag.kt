package com.bytedance.dreamina.streamprotocol

import java.io.Serializable

/**
 * Carried as it comes; nothing reads its fields yet.
 */
class HashTag : Serializable
