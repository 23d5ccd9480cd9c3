/*
 * Carries the settings of a blend request: a name, lists of images, control-net and ip-keep
 * parameters, a style reference, a strength, a flag and an extra string. mapping reads them from
 * JSON and unmapping writes them back under identical keys. The keys must stay aligned in both
 * methods, or a round trip loses the field.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

class TMAIGCBlendAbility : TSNSerializable {
    var name: String? = null

    var large_image_list: List<TMAIGCImageInfo>? = null

    var cover_image_list: List<TMAIGCImageInfo>? = null

    var control_net_list: List<TMAIGCControlNetParams>? = null

    var extra: String? = null

    var strength: Double? = null

    var ip_keep_list: List<TMAIGCIpKeepParam>? = null

    var style_reference: TMAIGCStyleReference? = null

    var mix_ip_keep_byte_edit: Boolean? = null

    constructor() : super () {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super (JSONObject){
        doInit(true)
    }

    constructor(JSONString: String) : super (JSONString){
        doInit(true)
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap().put("name", name)
        jsonMap().put("large_image_list", large_image_list)
        jsonMap().put("cover_image_list", cover_image_list)
        jsonMap().put("control_net_list", control_net_list)
        jsonMap().put("extra", extra)
        jsonMap().put("strength", strength)
        jsonMap().put("ip_keep_list", ip_keep_list)
        jsonMap().put("style_reference", style_reference)
        jsonMap().put("mix_ip_keep_byte_edit", mix_ip_keep_byte_edit)
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)

        name = TSNJSONObject.optString(map, "name")
        // Each list field uses optMapList with a converter that turns JSONObject elements into the
        // element type and returns null for any other element; the as? cast leaves the field null
        // instead of throwing when the result is not a MutableList.
        large_image_list = optMapList(1, map.opt("large_image_list")) { element ->
            var newElementValue: TMAIGCImageInfo? = null
            if (element is JSONObject) {
                newElementValue = TMAIGCImageInfo(TSNJSONObject(element))
            }
            newElementValue
        } as? MutableList<TMAIGCImageInfo>
        cover_image_list = optMapList(1, map.opt("cover_image_list")) { element ->
            var newElementValue: TMAIGCImageInfo? = null
            if (element is JSONObject) {
                newElementValue = TMAIGCImageInfo(TSNJSONObject(element))
            }
            newElementValue
        } as? MutableList<TMAIGCImageInfo>
        control_net_list = optMapList(1, map.opt("control_net_list")) { element ->
            var newElementValue: TMAIGCControlNetParams? = null
            if (element is JSONObject) {
                newElementValue = TMAIGCControlNetParams(TSNJSONObject(element))
            }
            newElementValue
        } as? MutableList<TMAIGCControlNetParams>
        extra = TSNJSONObject.optString(map, "extra")
        strength = TSNJSONObject.optDouble(map, "strength")
        ip_keep_list = optMapList(1, map.opt("ip_keep_list")) { element ->
            var newElementValue: TMAIGCIpKeepParam? = null
            if (element is JSONObject) {
                newElementValue = TMAIGCIpKeepParam(TSNJSONObject(element))
            }
            newElementValue
        } as? MutableList<TMAIGCIpKeepParam>
        // Unlike the opt reads, style_reference is built only when the key exists, and an absent
        // key clears it; a JSON null stored under the key still passes through optJSONObject and
        // the constructor.
        if (map.has("style_reference")) {
            val style_referenceJsonObject = map.optJSONObject("style_reference")
            style_reference = TMAIGCStyleReference(TSNJSONObject(style_referenceJsonObject))
        } else{
            style_reference = null
        }
        mix_ip_keep_byte_edit = TSNJSONObject.optBoolean(map, "mix_ip_keep_byte_edit")
    }
}
