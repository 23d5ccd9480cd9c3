/*
 * Holds a resource that may carry text, image and reference parts, each read from and written to
 * the JSON key of the same name. Constructors pass true to doInit only when they are given JSON.
 * mapping replaces all three fields on every call, and childNodes exposes whichever parts are set.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.push
import org.json.JSONObject

class ResourceContent : DANode {
    var text: TextContent? = null

    var image: ImageContent? = null

    var ref: ReferenceContent? = null

    constructor() : super () {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super (JSONObject){
        doInit(true)
    }

    constructor(JSONString: String) : super (JSONString){
        doInit(true)
    }

    /**
     * Yields only the non-null parts, in the order text, image, ref; when none is set the list is
     * empty.
     */
    override fun childNodes(): List<DANode> {
        val allChildren = mutableListOf<DANode>()
        text?.let { allChildren.push(it) }
        image?.let { allChildren.push(it) }
        ref?.let { allChildren.push(it) }
        return allChildren
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap().put("text", text)
        jsonMap().put("image", image)
        jsonMap().put("ref", ref)
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)

        if (map.has("text")) {
            val textJsonObject = map.optJSONObject("text")
            text = TextContent(TSNJSONObject(textJsonObject))
        } else{
            // An absent key resets the field, so mapping new JSON over an old object drops any
            // part the new JSON lacks.
            text = null
        }
        if (map.has("image")) {
            val imageJsonObject = map.optJSONObject("image")
            image = ImageContent(TSNJSONObject(imageJsonObject))
        } else{
            image = null
        }
        if (map.has("ref")) {
            val refJsonObject = map.optJSONObject("ref")
            ref = ReferenceContent(TSNJSONObject(refJsonObject))
        } else{
            ref = null
        }
    }
}
