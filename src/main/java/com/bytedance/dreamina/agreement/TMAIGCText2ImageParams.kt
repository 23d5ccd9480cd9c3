/*
 * Holds the inputs of a text-to-image request (ratio, model config, prompts, sampling settings,
 * seed and large-image info) and maps them to and from JSON. unmapping stores the ratio as its
 * value and passes nested objects as they are. mapping looks the ratio up in TMImageRatioType and
 * rebuilds model_config and large_image_info from nested JSON objects.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

class TMAIGCText2ImageParams : TSNSerializable {
    var image_ratio : TMImageRatioType? = null

    var model_config : TMModelConfig? = null

    var prompt : String? = null

    var sample_steps : Int? = null

    var seed : Int? = null

    var user_negative_prompt : String? = null

    var sample_strength : Double? = null

    var large_image_info : TMAIGCReqImageInfo? = null

    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap().put("image_ratio", image_ratio?.value)
        jsonMap().put("model_config", model_config)
        jsonMap().put("prompt", prompt)
        jsonMap().put("sample_steps", sample_steps)
        jsonMap().put("seed", seed)
        jsonMap().put("user_negative_prompt", user_negative_prompt)
        jsonMap().put("sample_strength", sample_strength)
        jsonMap().put("large_image_info", large_image_info)
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)

        // Cleared before the scan so that an unknown or missing ratio yields null instead of
        // keeping an earlier value.
        this.image_ratio = null
        for (type in TMImageRatioType.values()) {
            if (type.value == map.opt("image_ratio")) {
                this.image_ratio = type
                break
            }
        }
       // Built only when the key is present; otherwise the field is null.
       this.model_config = (if (map.has("model_config")) TMModelConfig(TSNJSONObject(map.optJSONObject("model_config"))) else null)
        this.prompt = TSNJSONObject.optStringOrNull(map, "prompt")
        this.sample_steps = TSNJSONObject.optIntOrNull(map, "sample_steps")
        this.seed = TSNJSONObject.optIntOrNull(map, "seed")
        this.user_negative_prompt = TSNJSONObject.optStringOrNull(map, "user_negative_prompt")
        this.sample_strength = TSNJSONObject.optDoubleOrNull(map, "sample_strength")
        // Parsed through TMAIGCReqImageInfo, whose own mapping rebuilds the nested scene list.
        this.large_image_info = (if (map.has("large_image_info")) TMAIGCReqImageInfo(TSNJSONObject(map.optJSONObject("large_image_info"))) else null)
    }
}
