package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DAImageBlendAbilityItem
import com.bytedance.dreamina.agreement.DAImageInfo
import com.bytedance.dreamina.streamprotocol.AigcData

/**
 * One reference image of a blend record, as the plugin of its ability reads it.
 */
open class DMLAigcDataBlendImageModel(
    val abilityName: DABlendAbilityName?,
    val imageInfo: DAImageInfo?,
)

/**
 * Reads the reference images of one blend ability.
 */
abstract class DMLBlendImageAbilityPlugin {
    abstract fun buildModel(
        blendItem: DAImageBlendAbilityItem,
        originAigcData: AigcData,
        dmlAigcData: DMLAigcData?,
    ): DMLAigcDataBlendImageModel?
}

/**
 * The blend plugins, under their ability names (ControlNet ones under their ControlNet's name).
 */
class DMLBlendImageAbilityPluginManger private constructor() {
    private val plugins = mutableMapOf<String, DMLBlendImageAbilityPlugin>()

    fun registerPlugin(name: String, plugin: DMLBlendImageAbilityPlugin) {
        plugins[name] = plugin
    }

    fun getPlugin(name: String): DMLBlendImageAbilityPlugin? = plugins[name]

    companion object {
        @JvmField
        val instance = DMLBlendImageAbilityPluginManger()
    }
}
