/*
 * Optional string context for the album entry; each field defaults to null.
 */
package com.bytedance.dreamina.albumapi.model

import java.io.Serializable

data class AlbumExtraParam(
    val enterFrom: String? = null,
    val fromPage: String? = null,
    val editType: String? = null
) : Serializable
