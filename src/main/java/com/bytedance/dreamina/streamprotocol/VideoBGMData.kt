/*
 * Carries a bgm list and a default entry read from the bgm_list and default_bgm keys, each staying
 * null when its key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoBGMData(@SerializedName("bgm_list")
                        val bgmList: List<EffectAudio>? = null,
                        @SerializedName("default_bgm")
                        val defaultBgm: EffectAudio? = null
) : Serializable {
  /**
   * Prints only the class name, so no list contents reach logs.
   */
  override fun toString(): String {
    return VideoBGMData::class.java.name
  }
}
