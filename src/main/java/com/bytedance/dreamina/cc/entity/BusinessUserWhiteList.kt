/*
 * Holds three business-user flags that kotlinx.serialization decodes from snake_case JSON keys;
 * each flag is false when its key is absent.
 */
package com.bytedance.dreamina.cc.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BusinessUserWhiteList(
      @SerialName("is_bussiness_user") val isBusinessUser: Boolean = false,
    @SerialName("is_publish_ttam_user") val isPublishTTAMUser: Boolean = false,
    @SerialName("is_bind_ttam_user") val isBindTTAMUser: Boolean = false,
)  {
  companion object{
      /**
       * Shared instance with every flag false.
       */
      val DEFAULT = BusinessUserWhiteList()
  }
}
