/*
 * Models entrance switches decoded with kotlinx.serialization, and every property has a default,
 * so absent keys decode as disabled entrances instead of failing.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The cloud entrance is read from the key cloud_entrance_v2, not cloud_entrance.
 */
@Serializable
data class EntrancesConfigs(
   @SerialName("vip_entrance")
   val vipEntrance:VipEntrance = VipEntrance(),
   @SerialName("cloud_entrance_v2")
   val cloudEntrance: CloudEntrance = CloudEntrance()
) {
    @Serializable
    data class TeamsEntrance(
        @SerialName("enable")
        val enable:Boolean = false,
    )

    @Serializable
    data class CloudEntrance(
        @SerialName("enable")
        val enable:Boolean = false
    )
    /**
     * svipEnable is decoded independently of enable, and this model enforces no link between the
     * two flags.
     */
    @Serializable
    data class VipEntrance(
        @SerialName("enable")
        val enable:Boolean = false,
        @SerialName("source")
        val source : String = "",
        @SerialName("svip_enable")
        val svipEnable: Boolean = false
    )
}
