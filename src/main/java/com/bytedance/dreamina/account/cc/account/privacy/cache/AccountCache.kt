package com.bytedance.dreamina.account.cc.account.privacy.cache

/**
 * What is kept of a signed-in account on this device, stored as JSON by AccountCacheManager.
 * The nullable fields may be missing in JSON written by older versions.
 */
data class AccountCache(
    val uid: String,
    val avatar: String,
    val userName: String,
    /** when this entry was written, in seconds */
    val updateTime: Long,
    val loginMethod: String,
    val loginTms: Long,
    val secUid: String?,
    val storageRegion: String?,
    val bindInfo: Map<String, String>?,
)
