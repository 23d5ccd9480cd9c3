/*
 * Carries the core settings of an image generation: model, prompt, sample steps, seed, ratio, two
 * strengths and an optional large-image info. mapping reads each from its snake_case key,
 * unmapping writes the same keys back, and the large-image info is the only nested node. It serves
 * as DAImageBlendAbility's core_param.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The core params of an image generation.
 */
class DAGenCoreParam : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var model: String? = null

    var prompt: String? = null

    var sampleSteps: Int? = null

    var seed: Int? = null

    var imageRatio: DAImageRatioType? = null

    var sampleStrength: Double? = null

    var strength: Double? = null

    var largeImageInfo: DAReqImageInfo? = null

    /**
     * Returns an empty list when largeImageInfo is null, otherwise a list holding just it.
     */
    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        largeImageInfo?.let { ret.add(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["model"] = model
        jsonMap()["prompt"] = prompt
        jsonMap()["sample_steps"] = sampleSteps
        jsonMap()["seed"] = seed
        jsonMap()["image_ratio"] = imageRatio?.value
        jsonMap()["sample_strength"] = sampleStrength
        jsonMap()["strength"] = strength
        jsonMap()["large_image_info"] = largeImageInfo
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        model = TSNJSONObject.optStringOrNull(map, "model")
        prompt = TSNJSONObject.optStringOrNull(map, "prompt")
        sampleSteps = TSNJSONObject.optIntOrNull(map, "sample_steps")
        seed = TSNJSONObject.optIntOrNull(map, "seed")
        // The ratio is matched against DAImageRatioType's values and written back as its value; a
        // string that matches no value leaves imageRatio null.
        imageRatio = DAImageRatioType.values().firstOrNull { it.value == map.opt("image_ratio") }
        sampleStrength = TSNJSONObject.optDoubleOrNull(map, "sample_strength")
        strength = TSNJSONObject.optDoubleOrNull(map, "strength")
        largeImageInfo = if (map.has("large_image_info")) DAReqImageInfo(TSNJSONObject(map.optJSONObject("large_image_info"))) else null
    }
}
