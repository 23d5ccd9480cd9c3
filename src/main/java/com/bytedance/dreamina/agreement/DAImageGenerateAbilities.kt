/*
 * Gathers the seven optional ability and option nodes of one image component under one node.
 * mapping builds a child of the matching type for each key that is present and sets absent ones to
 * null. unmapping stores the child nodes under the same keys, and childNodes lists the ones that
 * are set. DAImageToImageDraftBuilder fills only blend and genOption and leaves the other five
 * null.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The abilities of an image component.
 */
class DAImageGenerateAbilities : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var generate: DAImageGenerateAbility? = null

    var blend: DAImageBlendAbility? = null

    var painting: DAImagePaintingAbility? = null

    var superResolution: DAImageSuperResolutionAbility? = null

    var normalHD: DAImageNormalHDAbility? = null

    var genOption: DAImageGenerateOption? = null

    var proHD: DAImageProHDAbility? = null

    /**
     * The order follows the fields: generate, blend, painting, superResolution, normalHD,
     * genOption, proHD. For a blend component with only blend and genOption set, the list holds
     * just those two, in that order.
     */
    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        generate?.let { ret.add(it) }
        blend?.let { ret.add(it) }
        painting?.let { ret.add(it) }
        superResolution?.let { ret.add(it) }
        normalHD?.let { ret.add(it) }
        genOption?.let { ret.add(it) }
        proHD?.let { ret.add(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["generate"] = generate
        jsonMap()["blend"] = blend
        jsonMap()["painting"] = painting
        jsonMap()["super_resolution"] = superResolution
        // The HD keys split the acronym, so normalHD is stored as normal_h_d and proHD as pro_h_d.
        // mapping reads the same spellings, and renaming either key on one side alone would break
        // the round trip.
        jsonMap()["normal_h_d"] = normalHD
        jsonMap()["gen_option"] = genOption
        jsonMap()["pro_h_d"] = proHD
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        generate = if (map.has("generate")) DAImageGenerateAbility(TSNJSONObject(map.optJSONObject("generate"))) else null
        blend = if (map.has("blend")) DAImageBlendAbility(TSNJSONObject(map.optJSONObject("blend"))) else null
        painting = if (map.has("painting")) DAImagePaintingAbility(TSNJSONObject(map.optJSONObject("painting"))) else null
        superResolution = if (map.has("super_resolution")) DAImageSuperResolutionAbility(TSNJSONObject(map.optJSONObject("super_resolution"))) else null
        normalHD = if (map.has("normal_h_d")) DAImageNormalHDAbility(TSNJSONObject(map.optJSONObject("normal_h_d"))) else null
        genOption = if (map.has("gen_option")) DAImageGenerateOption(TSNJSONObject(map.optJSONObject("gen_option"))) else null
        proHD = if (map.has("pro_h_d")) DAImageProHDAbility(TSNJSONObject(map.optJSONObject("pro_h_d"))) else null
    }
}
