package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DAImageBlendAbilityItem
import com.bytedance.dreamina.streamprotocol.AigcData

/** A style code of a blend record: the code of the style asset it used, no image of its own. */
class DMLStyleCodeBlendImageModel(
    abilityName: DABlendAbilityName?,
    val styleCode: String?,
) : DMLAigcDataBlendImageModel(abilityName, null)

/** Style code: the asset code of the ability's common asset. */
class DMLStyleCodeBlendAbilityPlugin : DMLBlendImageAbilityPlugin() {
    override fun buildModel(blendItem: DAImageBlendAbilityItem, originAigcData: AigcData, dmlAigcData: DMLAigcData?) =
        DMLStyleCodeBlendImageModel(blendItem.name, blendItem.commonAsset?.assetCode)
}
