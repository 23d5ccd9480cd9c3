/*
 * Carries three nullable counts mapped by Gson from snake_case keys; missing keys stay null, and
 * toString gives only the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IntergenStatistic(
  @SerializedName("story_branch_num")
  val storyBranchNum: Long? = null,
  @SerializedName("parallel_branch_num")
  val parallelBranchNum: Long? = null,
  @SerializedName("story_cocreate_num")
  val storyCocreateNum: Long? = null
) : Serializable {
  override fun toString(): String {
    return this::class.java.name;
  }

}
