package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/** Texts of the generation pages that the server may send ("dreamina_text_config"). */
data class DynamicTextConfig(
    @SerializedName("text_list")
    val textList: GenerateTextList = GenerateTextList(),
) : IConfig<DynamicTextConfig>

/** The texts of the list; the record cards read none of them yet. */
class GenerateTextList

interface DynamicTextConfigSettings {
    fun getConfig(): DynamicTextConfig
}
