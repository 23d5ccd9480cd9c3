/*
 * Gson maps the enable, sr_fps and sr_duration_ms keys onto these nullable properties. An absent
 * key stays null, so a null enable differs from false.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LabSrConf (
  @SerializedName("enable")
  val enable: Boolean? = null,
  @SerializedName("sr_fps")
  val srFps: Int? = null,
  @SerializedName("sr_duration_ms")
  val srDurationMs: Int? = null
) : Serializable {
  // Only the class name, not the field values
  override fun toString(): String = javaClass.name
}
