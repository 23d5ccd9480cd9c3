/*
 * Holds a story decoded by Gson, each property bound to the snake_case key in its @SerializedName;
 * every property is nullable with a null default, so keys absent from the JSON stay null.
 */
package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.Statistic
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IntergenStoryStruct (

	@SerializedName("story_id")  val storyId : String? = null,
	@SerializedName("clip_list") val clipList : List<IntergenClipStruct>? = null,
	@SerializedName("clip_has_more") val clipHasMore : Boolean? = null,
	@SerializedName("clip_next_offset") val clipNextOffset : Int? = null,
	@SerializedName("music_info") val musicInfo : MusicInfoStruct? = null,
	@SerializedName("statistic") val statistic : Statistic? = null,
	@SerializedName("branch_id") val branchId: String?= null,
	@SerializedName("create_history_id") val createHistoryId: String?= null,
) : Serializable {
	/**
	 * Replaces the generated toString, so logging an instance shows only the class name and no
	 * field values.
	 */
	override fun toString(): String = javaClass.name
}
