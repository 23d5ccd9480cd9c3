/*
 * Describes how a legacy image was generated: three generate types, a mode string, and one
 * optional params node per kind of step. mapping turns the three type keys into TMAIGCGenerateType
 * values and builds each params node whose key is present. unmapping writes the types back as
 * their strings and the nodes as objects. A type field and its params field are filled
 * independently, so nothing here checks that, for example, Blend comes with blend_params. Both
 * overrides run the base class first.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * Legacy image metadata: the generate steps of an image and their params.
 */
class TMAIGCImageMetaData : TSNSerializable {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var generate_type: TMAIGCGenerateType? = null

    var last_generate: TMAIGCGenerateType? = null

    var first_generate_type: TMAIGCGenerateType? = null

    var aigc_mode: String? = null

    var text2image_params: TMAIGCText2ImageParams? = null

    var super_resolution_params: TMAIGCSuperResolutionParams? = null

    var in_painting_params: TMAIGCInPaintingParams? = null

    var in_painting_remove_params: TMAIGCInPaintingRemoveParams? = null

    var out_painting_params: TMAIGCOutPaintingParams? = null

    var blend_params: TMAIGCBlendParams? = null

    var normal_hd_params: TMAIGCNormalHdParams? = null

    var byte_edit_params: TMAIGCByteEditParams? = null

    override fun unmapping() {
        super.unmapping()
        // Enums are written as their value strings, so a type read from "Blend" writes "Blend"
        // back; a null type writes null.
        jsonMap()["generate_type"] = generate_type?.value
        jsonMap()["last_generate"] = last_generate?.value
        jsonMap()["first_generate_type"] = first_generate_type?.value
        jsonMap()["aigc_mode"] = aigc_mode
        jsonMap()["text2image_params"] = text2image_params
        jsonMap()["super_resolution_params"] = super_resolution_params
        jsonMap()["in_painting_params"] = in_painting_params
        jsonMap()["in_painting_remove_params"] = in_painting_remove_params
        jsonMap()["out_painting_params"] = out_painting_params
        jsonMap()["blend_params"] = blend_params
        jsonMap()["normal_hd_params"] = normal_hd_params
        jsonMap()["byte_edit_params"] = byte_edit_params
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // A type matches only when the JSON value exactly equals an enum's value string. "Blend"
        // gives Blend, while "blend", a number or a missing key gives null.
        generate_type = TMAIGCGenerateType.values().firstOrNull { it.value == map.opt("generate_type") }
        last_generate = TMAIGCGenerateType.values().firstOrNull { it.value == map.opt("last_generate") }
        first_generate_type = TMAIGCGenerateType.values().firstOrNull { it.value == map.opt("first_generate_type") }
        aigc_mode = TSNJSONObject.optStringOrNull(map, "aigc_mode")
        // Each params node is built only when its key exists, and a missing key leaves the field
        // null. Several of these fields, or none, may therefore be set at once.
        text2image_params = if (map.has("text2image_params")) TMAIGCText2ImageParams(TSNJSONObject(map.optJSONObject("text2image_params"))) else null
        super_resolution_params = if (map.has("super_resolution_params")) TMAIGCSuperResolutionParams(TSNJSONObject(map.optJSONObject("super_resolution_params"))) else null
        in_painting_params = if (map.has("in_painting_params")) TMAIGCInPaintingParams(TSNJSONObject(map.optJSONObject("in_painting_params"))) else null
        in_painting_remove_params = if (map.has("in_painting_remove_params")) TMAIGCInPaintingRemoveParams(TSNJSONObject(map.optJSONObject("in_painting_remove_params"))) else null
        out_painting_params = if (map.has("out_painting_params")) TMAIGCOutPaintingParams(TSNJSONObject(map.optJSONObject("out_painting_params"))) else null
        blend_params = if (map.has("blend_params")) TMAIGCBlendParams(TSNJSONObject(map.optJSONObject("blend_params"))) else null
        normal_hd_params = if (map.has("normal_hd_params")) TMAIGCNormalHdParams(TSNJSONObject(map.optJSONObject("normal_hd_params"))) else null
        byte_edit_params = if (map.has("byte_edit_params")) TMAIGCByteEditParams(TSNJSONObject(map.optJSONObject("byte_edit_params"))) else null
    }
}
