/*
 * Carries a nested VideoInfo plus sr_fps and sr_duration_ms, which Gson reads through the
 * SerializedName keys. Each property stays null when its key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LabSrOpt (
  @SerializedName("video")
  val video: com.bytedance.dreamina.streamprotocol.VideoInfo? = null,
  @SerializedName("sr_fps")
  val srFps: Int? = null,
  @SerializedName("sr_duration_ms")
  val srDurationMs: Int? = null
) : Serializable {
  // Only the class name, not the field values
  override fun toString(): String = javaClass.name
}
