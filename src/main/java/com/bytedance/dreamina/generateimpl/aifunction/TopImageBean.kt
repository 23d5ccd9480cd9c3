/*
 * Describes a top image by an optional local resource id or remote URL.
 */
package com.bytedance.dreamina.generateimpl.aifunction

import java.io.Serializable

data class TopImageBean(val localRes: Int? = null, val remoteUrl: String? = null):
    Serializable
