/*
 * Describes one ability of a blend: its name, the images and their weights, face data, control
 * nets, IP-keep entries, style reference, common asset, byte edit and a few scalars. mapping reads
 * each key and unmapping writes every field back, including the lists of strings and numbers.
 * childNodes gathers only the nested DANode values, flattening the face lists, so image URIs and
 * weights are not among them.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * One ability of a blend with its images.
 */
class DAImageBlendAbilityItem : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var name: DABlendAbilityName? = null

    var imageUriList: MutableList<String>? = null

    var imageList: MutableList<DAImageResource>? = null

    var faceRecognizeList: MutableList<MutableList<DAImageFaceRecognize>>? = null

    var imageWeightList: MutableList<Double>? = null

    var maskIndex: Int? = null

    var commonAsset: DACommonAssetResource? = null

    var byteEdit: DAImageByteEdit? = null

    var controlNetList: MutableList<DAImageControlNet>? = null

    var extra: String? = null

    var strength: Double? = null

    var ipKeepList: MutableList<DAImageIpKeep>? = null

    var mixIpKeepByteEdit: Boolean? = null

    var styleReference: DAImageStyleReference? = null

    /**
     * The order is images, control nets, IP-keep entries, style reference, every face entry,
     * common asset, then byte edit, which differs from the key order of unmapping.
     */
    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        imageList?.let { ret.addAll(it) }
        controlNetList?.let { ret.addAll(it) }
        ipKeepList?.let { ret.addAll(it) }
        styleReference?.let { ret.add(it) }
        // Each inner list of the face lists is added in turn, so [[a, b], [c]] contributes a, b,
        // c.
        faceRecognizeList?.forEach { ret.addAll(it) }
        commonAsset?.let { ret.add(it) }
        byteEdit?.let { ret.add(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["name"] = name?.value
        jsonMap()["image_uri_list"] = imageUriList
        jsonMap()["image_list"] = imageList
        jsonMap()["face_recognize_list"] = faceRecognizeList
        jsonMap()["control_net_list"] = controlNetList
        jsonMap()["extra"] = extra
        jsonMap()["strength"] = strength
        jsonMap()["ip_keep_list"] = ipKeepList
        jsonMap()["mix_ip_keep_byte_edit"] = mixIpKeepByteEdit
        jsonMap()["style_reference"] = styleReference
        jsonMap()["image_weight_list"] = imageWeightList
        jsonMap()["mask_index"] = maskIndex
        jsonMap()["common_asset"] = commonAsset
        jsonMap()["byte_edit"] = byteEdit
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // A name with no matching value reads as null rather than Unknown; only the string
        // "Unknown" gives Unknown.
        name = DABlendAbilityName.values().firstOrNull { it.value == map.opt("name") }
        imageUriList = optMapList(1, map.opt("image_uri_list")) { it as? String } as? MutableList<String>
        imageList = optMapList(1, map.opt("image_list")) { e -> if (e is JSONObject) DAImageResource(TSNJSONObject(e)) else null } as? MutableList<DAImageResource>
        // The 2 goes with the list-of-lists type; every other list here passes 1.
        faceRecognizeList = optMapList(2, map.opt("face_recognize_list")) { e -> if (e is JSONObject) DAImageFaceRecognize(TSNJSONObject(e)) else null } as? MutableList<MutableList<DAImageFaceRecognize>>
        controlNetList = optMapList(1, map.opt("control_net_list")) { e -> if (e is JSONObject) DAImageControlNet(TSNJSONObject(e)) else null } as? MutableList<DAImageControlNet>
        extra = TSNJSONObject.optStringOrNull(map, "extra")
        strength = TSNJSONObject.optDoubleOrNull(map, "strength")
        ipKeepList = optMapList(1, map.opt("ip_keep_list")) { e -> if (e is JSONObject) DAImageIpKeep(TSNJSONObject(e)) else null } as? MutableList<DAImageIpKeep>
        mixIpKeepByteEdit = TSNJSONObject.optBoolean(map, "mix_ip_keep_byte_edit")
        // Any JSON number is turned into a Double, so weights [1, 0.5] read as 1.0 and 0.5; other
        // elements map to null.
        imageWeightList = optMapList(1, map.opt("image_weight_list")) { (it as? Number)?.toDouble() } as? MutableList<Double>
        maskIndex = TSNJSONObject.optIntOrNull(map, "mask_index")
        // Each nested object is built only when its key exists; otherwise the field is set to
        // null.
        commonAsset = if (map.has("common_asset")) DACommonAssetResource(TSNJSONObject(map.optJSONObject("common_asset"))) else null
        byteEdit = if (map.has("byte_edit")) DAImageByteEdit(TSNJSONObject(map.optJSONObject("byte_edit"))) else null
        styleReference = if (map.has("style_reference")) DAImageStyleReference(TSNJSONObject(map.optJSONObject("style_reference"))) else null
    }
}
