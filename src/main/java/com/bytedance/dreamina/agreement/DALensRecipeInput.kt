/*
 * Carries the camera recipe picked for a video input and the strength chosen for it, each as a
 * key, a display name and a name key. mapping reads all six from snake_case keys, and unmapping
 * writes them back under the same keys. It can be built empty or from a TSNJSONObject; there is no
 * constructor that takes a JSON string.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The camera recipe of a video input and its chosen strength.
 */
class DALensRecipeInput : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    var lensRecipeKey: String? = null

    var lensRecipeName: String? = null

    var lensRecipeNameStarlingKey: String? = null

    /**
     * The three strength fields describe the chosen strength and are stored apart from the
     * lens_recipe_ fields.
     */
    var strengthKey: String? = null

    var strengthName: String? = null

    var strengthNameStarlingKey: String? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["lens_recipe_key"] = lensRecipeKey
        jsonMap()["lens_recipe_name"] = lensRecipeName
        jsonMap()["lens_recipe_name_starling_key"] = lensRecipeNameStarlingKey
        jsonMap()["strength_key"] = strengthKey
        jsonMap()["strength_name"] = strengthName
        jsonMap()["strength_name_starling_key"] = strengthNameStarlingKey
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        lensRecipeKey = TSNJSONObject.optStringOrNull(map, "lens_recipe_key")
        lensRecipeName = TSNJSONObject.optStringOrNull(map, "lens_recipe_name")
        lensRecipeNameStarlingKey = TSNJSONObject.optStringOrNull(map, "lens_recipe_name_starling_key")
        strengthKey = TSNJSONObject.optStringOrNull(map, "strength_key")
        strengthName = TSNJSONObject.optStringOrNull(map, "strength_name")
        strengthNameStarlingKey = TSNJSONObject.optStringOrNull(map, "strength_name_starling_key")
    }
}
