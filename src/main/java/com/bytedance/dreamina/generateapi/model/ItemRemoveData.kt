package com.bytedance.dreamina.generateapi.model

/** A record removed from the server's history. */
data class ItemRemoveData(val id: String)
