/*
 * Describes a creator agreement as a title, content and keyword links, each read by Gson from its
 * own JSON key.
 */
package com.bytedance.dreamina.settings.publish

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class CreatorAgreementConfig(
    @SerializedName("title")
    val title: String = "创作者协议",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("keywords")
    val keywords: List<Keyword>? = listOf(
        Keyword(title = "《“即梦AI”用户服务协议》", url = ""),
        Keyword(title = "《“即梦AI”隐私政策》", url = "")
    )
): IConfig<CreatorAgreementConfig> {
    /**
     * Returns an instance with the default title and both built-in keyword entries.
     */
    override fun createDefault() = CreatorAgreementConfig()
}
