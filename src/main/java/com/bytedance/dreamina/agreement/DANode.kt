package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * A node of a draft. It keeps the JSON it was read from, so keys that no field holds are written
 * back unchanged, and it knows the lowest client version that can read it.
 */
abstract class DANode : TSNSerializable {
    private var source: JSONObject? = null
    private var minVersion: String = FeaturesMinVersion.defaultVersion()

    constructor() : super()

    constructor(JSONObject: TSNJSONObject) : super(JSONObject)

    constructor(JSONString: String) : super(JSONString)

    /** The nested nodes that are set; calculateMinVersion walks them. */
    open fun childNodes(): List<DANode> = emptyList()

    fun setMinVersion(version: String) {
        minVersion = version
    }

    /** The highest of this node's own version and its children's. */
    open fun calculateMinVersion(): String {
        var ret = minVersion
        childNodes().forEach { child ->
            val version = child.calculateMinVersion()
            if (DAUtils.compareVersion(version, ret) > 0) ret = version
        }
        return ret
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        source = map
    }

    override fun unmapping() {
        super.unmapping()
        source?.let { map -> map.keys().forEach { key -> jsonMap()[key] = map.opt(key) } }
    }
}
