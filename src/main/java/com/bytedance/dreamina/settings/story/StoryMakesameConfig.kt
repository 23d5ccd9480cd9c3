/*
 * Holds one experiment group name, read by Gson from the group key.
 */
package com.bytedance.dreamina.settings.story

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class StoryMakesameConfig(
    /**
     * group:走的实验组，默认 v0
     */
    @SerializedName("group")
    val group: String = "v0",
) : IConfig<StoryMakesameConfig>{
    /**
     * Shows only the group value, since it is the sole field.
     */
    override fun toString(): String {
        return "StoryMakesameConfig(group=$group)"
    }
}
