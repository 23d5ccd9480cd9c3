/*
 * Maps one video generation input between JSON and sixteen fields: nine plain values such as
 * prompt, duration, fps and ids, two enums, and five nested nodes for the frames, the
 * video-to-video and image-to-video options and the lens recipe. DANode carries any other key
 * through unchanged. Only the nested nodes take part in the minimum version, each one only when it
 * is set.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * One input of a video generation: its first and end frames, template and video-to-video option.
 */
class DAVideoGenInput : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var firstFrameImage: DAImageResource? = null

    var endFrameImage: DAImageResource? = null

    var templateId: Long? = null

    var v2vOpt: DAVideoV2VOpt? = null

    var prompt: String? = null

    var lensMotionType: String? = null

    var motionSpeed: String? = null

    var durationMs: Int? = null

    var fps: Int? = null

    var vid: String? = null

    var endingControl: String? = null

    var preTaskId: Long? = null

    var videoMode: DAVideoMode? = null

    var resolution: DAVideoResolutionType? = null

    var i2vOpt: DAVideoGenI2V? = null

    var lensRecipeInput: DALensRecipeInput? = null

    /**
     * The order does not change the result, since calculateMinVersion keeps the highest; if a
     * first frame needs 3.2 and an i2v option needs 3.4, the input reports at least 3.4.
     */
    override fun childNodes(): List<DANode> = listOfNotNull(firstFrameImage, endFrameImage, v2vOpt, i2vOpt, lensRecipeInput)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["first_frame_image"] = firstFrameImage
        jsonMap()["end_frame_image"] = endFrameImage
        jsonMap()["template_id"] = templateId
        jsonMap()["v2v_opt"] = v2vOpt
        jsonMap()["prompt"] = prompt
        jsonMap()["lens_motion_type"] = lensMotionType
        jsonMap()["motion_speed"] = motionSpeed
        jsonMap()["duration_ms"] = durationMs
        jsonMap()["fps"] = fps
        jsonMap()["vid"] = vid
        jsonMap()["ending_control"] = endingControl
        jsonMap()["pre_task_id"] = preTaskId
        // Enums are written as their value, so video_mode goes out as the number 2 or 3 and
        // resolution as its name.
        jsonMap()["video_mode"] = videoMode?.value
        jsonMap()["resolution"] = resolution?.value
        jsonMap()["i2v_opt"] = i2vOpt
        jsonMap()["lens_recipe_input"] = lensRecipeInput
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // Each nested node is built only when its key is present, so a missing key leaves the
        // field null rather than an empty node.
        firstFrameImage = if (map.has("first_frame_image")) DAImageResource(TSNJSONObject(map.optJSONObject("first_frame_image"))) else null
        endFrameImage = if (map.has("end_frame_image")) DAImageResource(TSNJSONObject(map.optJSONObject("end_frame_image"))) else null
        templateId = TSNJSONObject.optLong(map, "template_id")
        v2vOpt = if (map.has("v2v_opt")) DAVideoV2VOpt(TSNJSONObject(map.optJSONObject("v2v_opt"))) else null
        prompt = TSNJSONObject.optStringOrNull(map, "prompt")
        lensMotionType = TSNJSONObject.optStringOrNull(map, "lens_motion_type")
        motionSpeed = TSNJSONObject.optStringOrNull(map, "motion_speed")
        durationMs = TSNJSONObject.optIntOrNull(map, "duration_ms")
        fps = TSNJSONObject.optIntOrNull(map, "fps")
        vid = TSNJSONObject.optStringOrNull(map, "vid")
        endingControl = TSNJSONObject.optStringOrNull(map, "ending_control")
        preTaskId = TSNJSONObject.optLong(map, "pre_task_id")
        // video_mode is read as an int: 2 gives VideoMode_Normal, 3 gives VideoMode_LivePhoto, and
        // any other or absent value gives null.
        videoMode = DAVideoMode.values().firstOrNull { it.value == TSNJSONObject.optIntOrNull(map, "video_mode") }
        // resolution is matched on the raw value, so only the exact strings
        // VideoResolutionType_720p or VideoResolutionType_1080p give a value.
        resolution = DAVideoResolutionType.values().firstOrNull { it.value == map.opt("resolution") }
        i2vOpt = if (map.has("i2v_opt")) DAVideoGenI2V(TSNJSONObject(map.optJSONObject("i2v_opt"))) else null
        lensRecipeInput = if (map.has("lens_recipe_input")) DALensRecipeInput(TSNJSONObject(map.optJSONObject("lens_recipe_input"))) else null
    }
}
