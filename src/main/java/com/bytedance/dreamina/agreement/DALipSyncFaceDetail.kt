/*
 * Holds the face crop and mask picked in a lip sync image as two nested DAImageResource nodes.
 * mapping builds each one when face_image or mask_image is present, and unmapping writes them back
 * under those keys.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Draft node for the face chosen in a lip sync image: the face crop and its mask.
 */
class DALipSyncFaceDetail : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var faceImage: DAImageResource? = null

    var maskImage: DAImageResource? = null

    /**
     * listOfNotNull keeps the order face, then mask, and drops nulls, giving the same result
     * DAImageByteEdit gets with let and add.
     */
    override fun childNodes(): List<DANode> = listOfNotNull(faceImage, maskImage)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["face_image"] = faceImage
        jsonMap()["mask_image"] = maskImage
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        faceImage = if (map.has("face_image")) DAImageResource(TSNJSONObject(map.optJSONObject("face_image"))) else null
        maskImage = if (map.has("mask_image")) DAImageResource(TSNJSONObject(map.optJSONObject("mask_image"))) else null
    }
}
