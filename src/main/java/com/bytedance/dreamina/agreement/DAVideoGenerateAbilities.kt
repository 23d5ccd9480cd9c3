/*
 * Holds the abilities a video component may carry (lip sync, video generation, AI camera, workflow
 * and audio effect), each an optional node under its own key. Any mix can be set; childNodes lists
 * only the set ones, so the minimum version is the highest among them and this node.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The abilities of a video component.
 */
class DAVideoGenerateAbilities : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var lipSync: DALipSyncAbility? = null

    var genVideo: DAVideoGenAbility? = null

    var aiCamera: DAAICameraAbility? = null

    var workflow: DAVideoWorkflowAbility? = null

    var videoAudioEffect: DAVideoAudioEffectAbility? = null

    override fun childNodes(): List<DANode> = listOfNotNull(lipSync, genVideo, aiCamera, workflow, videoAudioEffect)

    /**
     * super.unmapping() runs first, so these five assignments override the copies of the same keys
     * taken from the JSON read in.
     */
    override fun unmapping() {
        super.unmapping()
        jsonMap()["lip_sync"] = lipSync
        jsonMap()["gen_video"] = genVideo
        jsonMap()["ai_camera"] = aiCamera
        jsonMap()["workflow"] = workflow
        jsonMap()["video_audio_effect"] = videoAudioEffect
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // Each ability node is built only when its key exists, so a draft with only gen_video
        // leaves the other four fields null.
        lipSync = if (map.has("lip_sync")) DALipSyncAbility(TSNJSONObject(map.optJSONObject("lip_sync"))) else null
        genVideo = if (map.has("gen_video")) DAVideoGenAbility(TSNJSONObject(map.optJSONObject("gen_video"))) else null
        aiCamera = if (map.has("ai_camera")) DAAICameraAbility(TSNJSONObject(map.optJSONObject("ai_camera"))) else null
        workflow = if (map.has("workflow")) DAVideoWorkflowAbility(TSNJSONObject(map.optJSONObject("workflow"))) else null
        videoAudioEffect = if (map.has("video_audio_effect")) DAVideoAudioEffectAbility(TSNJSONObject(map.optJSONObject("video_audio_effect"))) else null
    }
}
