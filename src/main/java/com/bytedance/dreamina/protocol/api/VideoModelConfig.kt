package com.bytedance.dreamina.protocol.api

import java.io.Serializable

/**
 * Carried as it comes; nothing reads its fields yet.
 */
class VideoModelConfig : Serializable
