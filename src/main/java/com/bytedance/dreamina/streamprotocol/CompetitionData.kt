/*
 * Links a competition key and title to one nested CompetitionAward; Gson fills that object from
 * the award key and leaves it null if the key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CompetitionData(
    @SerializedName("competition_key") val competitionKey: String? = null,
    @SerializedName("competition_title") val competitionTitle: String? = null,
    @SerializedName("award") val award: CompetitionAward? = null,
) : Serializable {
    override fun toString(): String {
        return CompetitionData::class.java.name
    }
}
