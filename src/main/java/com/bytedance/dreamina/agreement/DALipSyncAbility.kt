/*
 * Holds the settings of one lip-sync generation draft and converts them to and from JSON. mapping
 * reads each snake_case key into a field, and unmapping writes the same 24 keys back through
 * jsonMap(). Nested resources and face data are separate DANode objects, which childNodes returns
 * when they are set. calculateMinVersion works out the lowest feature version the draft needs from
 * the reference type, mode and face fields, and never returns less than the parent class's result.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.push
import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

class DALipSyncAbility : DANode {
    constructor() : super() {
        // Only this no-argument constructor passes false to doInit; the JSON object and JSON
        // string constructors pass true.
        this.doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        this.doInit(true)
    }
    constructor(JSONString: String) : super(JSONString) {
        this.doInit(true)
    }


    /**
     *  DA草稿:lip_sync生成请求资源
     */
    var referenceType: DALipSyncReferenceType = DALipSyncReferenceType.unknown

    /**
     *  DA草稿:lip_sync视频信息
     */
    var video: DAVideoResource? = null

    /**
     *  DA草稿:lip_sync视频自带的音频信息
     */
    var videoEffectAudio: DAAudioResource? = null

    /**
     *  DA草稿:lip_sync声轨
     */
    var videoBgmAudio: DAAudioResource? = null

    /**
     *  DA草稿:对口型-音频转换前的原音频
     */
    var audioBeforeConversion: DAAudioResource? = null

    /**
     *  DA草稿:lip_sync图片信息
     */
    var image: DAImageResource? = null

    /**
     *  DA草稿:lip_sync音频信息
     */
    var audio: DAAudioResource? = null

    /**
     *  DA草稿:lip_sync配音音色Effect_id
     */
    var audioEffectId: String? = null

    /**
     *  DA草稿:lip_sync配音音色id
     */
    var audioResourceId: String? = null

    /**
     *  DA草稿:lip_sync配音音色id
     */
    var audioToneId: String? = null

    /**
     *  DA草稿:lip_sync配音音色速率
     */
    var audioSpeed: Double? = null

    /**
     *  DA草稿:lip_sync配音音色平台
     */
    var audioItemPlatform: CommonItemPlatform? = null

    /**
     *  DA草稿:lip_sync配音内容
     */
    var ttsContent: String? = null

    /**
     *  DA草稿:编辑口型模式
     */
    var mode: DALipSyncMode? = null

    /**
     *  DA草稿:支持的所有的口型模式
     */
    var supportedModes: List<DALipSyncMode>? = null

    /**
     *  DA草稿:FaceID模板对象
     */
    var faceImage: DAImageLipSyncFace? = null

    /**
     * Written under video_ref_params and returned by childNodes when set;
     * DALipSyncDraftBuilder.buildAbility fills it with a new DAVideoRefParam whenever the request
     * carries lipSyncInfo.
     */
    var videoRefParams: DAVideoRefParam? = null

    /**
     *  DA草稿:lip_sync的灵感，即lip_sync的种子数
     */
    var seed: String? = null

    /**
     *  DA草稿:lip_sync文本转音频(TTS)对应的音色情绪
     */
    var audioToneEmotion: LipSyncInfoToneEmotion? = null

    /**
     *  DA草稿:生成的提示词
     */
    var prompt: String? = null

    /**
     *  DA草稿:请求后台模型唯一key
     */
    var modelReqKey: String? = null

    /**
     *  DA草稿:前端选择图片内面部导致
     */
    var selectedFace: DALipSyncFaceDetail? = null

    /**
     *  DA草稿:音频前面插入的静音时长单位ms
     */
    var beforeSilenceMillisecond: Int? = null

    /**
     *  DA草稿:音频后面插入的静音时长单位ms
     */
    var afterSilenceMillisecond: Int? = null

    /**
     * Collects the nested DANode fields that are set, in a fixed order that differs from the order
     * they are declared in: video, image, audio, faceImage, videoRefParams, then the three extra
     * audio fields, audioToneEmotion and selectedFace. Unset fields are skipped, so a new node
     * returns an empty list.
     */
    override fun childNodes(): List<DANode> {
        var ret = mutableListOf<DANode>()
        video?.let {t ->
            ret.push(t)
        }
        image?.let {t ->
            ret.push(t)
        }
        audio?.let {t ->
            ret.push(t)
        }
        faceImage?.let {t ->
            ret.push(t)
        }
        videoRefParams?.let {t ->
            ret.push(t)
        }
        videoEffectAudio?.let {t ->
            ret.push(t)
        }
        videoBgmAudio?.let {t ->
            ret.push(t)
        }
        audioBeforeConversion?.let {t ->
            ret.push(t)
        }
        audioToneEmotion?.let {t ->
            ret.push(t)
        }
        selectedFace?.let {t ->
            ret.push(t)
        }
        return ret
    }

    /**
     * Writes every field into jsonMap() under its snake_case key after the parent's keys, storing
     * null for unset fields. Enums are stored by their value, and supportedModes as a list of
     * values, which is the form mapping matches against.
     */
    override fun unmapping() {
        super.unmapping()
        // referenceType is never null, so this key always carries an enum value, the unknown
        // member's when nothing else was set.
        jsonMap()["reference_type"] =  referenceType.value
        jsonMap()["video"] = video
        jsonMap()["video_effect_audio"] = videoEffectAudio
        jsonMap()["video_bgm_audio"] = videoBgmAudio
        jsonMap()["audio_before_conversion"] = audioBeforeConversion
        jsonMap()["image"] = image
        jsonMap()["audio"] = audio
        jsonMap()["audio_effect_id"] = audioEffectId
        jsonMap()["audio_resource_id"] = audioResourceId
        jsonMap()["audio_tone_id"] = audioToneId
        jsonMap()["audio_speed"] = audioSpeed
        jsonMap()["audio_item_platform"] = audioItemPlatform?.value
        jsonMap()["tts_content"] = ttsContent
        jsonMap()["mode"] = mode?.value
        jsonMap()["supported_modes"] = supportedModes?.map { it.value }
        jsonMap()["face_image"] = faceImage
        jsonMap()["video_ref_params"] = videoRefParams
        jsonMap()["seed"] = seed
        jsonMap()["audio_tone_emotion"] = audioToneEmotion
        jsonMap()["prompt"] = prompt
        jsonMap()["model_req_key"] = modelReqKey
        jsonMap()["selected_face"] = selectedFace
        jsonMap()["before_silence_millisecond"] = beforeSilenceMillisecond
        jsonMap()["after_silence_millisecond"] = afterSilenceMillisecond
    }

    /**
     * Reads the keys that unmapping writes, after the parent has mapped its own. A nested object
     * is built only when its key exists; otherwise the field is reset to null, so mapping onto an
     * existing node overwrites every field instead of keeping old values.
     */
    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // An absent or unmatched reference_type falls back to unknown, while audioItemPlatform and
        // mode below become null in the same case.
        referenceType = DALipSyncReferenceType.values().firstOrNull { it.value == map.opt("reference_type") } ?: DALipSyncReferenceType.unknown
        video = if (map.has("video")) DAVideoResource(TSNJSONObject(map.optJSONObject("video"))) else null
        videoEffectAudio = if (map.has("video_effect_audio")) DAAudioResource(TSNJSONObject(map.optJSONObject("video_effect_audio"))) else null
        videoBgmAudio = if (map.has("video_bgm_audio")) DAAudioResource(TSNJSONObject(map.optJSONObject("video_bgm_audio"))) else null
        audioBeforeConversion = if (map.has("audio_before_conversion")) DAAudioResource(TSNJSONObject(map.optJSONObject("audio_before_conversion"))) else null
        image = if (map.has("image")) DAImageResource(TSNJSONObject(map.optJSONObject("image"))) else null
        audio = if (map.has("audio")) DAAudioResource(TSNJSONObject(map.optJSONObject("audio"))) else null
        audioEffectId = TSNJSONObject.optStringOrNull(map, "audio_effect_id")
        audioResourceId = TSNJSONObject.optStringOrNull(map, "audio_resource_id")
        audioToneId = TSNJSONObject.optStringOrNull(map, "audio_tone_id")
        audioSpeed = TSNJSONObject.optDoubleOrNull(map, "audio_speed")
        audioItemPlatform = CommonItemPlatform.values().firstOrNull { it.value == map.opt("audio_item_platform") }
        ttsContent = TSNJSONObject.optStringOrNull(map, "tts_content")
        mode = DALipSyncMode.values().firstOrNull { it.value == map.opt("mode") }
        // Each list entry is matched to a DALipSyncMode by value; the as? cast leaves
        // supportedModes null when optMapList does not return a MutableList.
        supportedModes = this.optMapList(1, map.opt("supported_modes")) { t -> DALipSyncMode.values().firstOrNull { it.value == t } } as? MutableList<DALipSyncMode>
        faceImage = if (map.has("face_image")) DAImageLipSyncFace(TSNJSONObject(map.optJSONObject("face_image"))) else null
        videoRefParams = if (map.has("video_ref_params")) DAVideoRefParam(TSNJSONObject(map.optJSONObject("video_ref_params"))) else null
        seed = TSNJSONObject.optStringOrNull(map, "seed")
        audioToneEmotion = if (map.has("audio_tone_emotion")) LipSyncInfoToneEmotion(TSNJSONObject(map.optJSONObject("audio_tone_emotion"))) else null
        prompt = TSNJSONObject.optStringOrNull(map, "prompt")
        modelReqKey = TSNJSONObject.optStringOrNull(map, "model_req_key")
        selectedFace = if (map.has("selected_face")) DALipSyncFaceDetail(TSNJSONObject(map.optJSONObject("selected_face"))) else null
        beforeSilenceMillisecond = TSNJSONObject.optIntOrNull(map, "before_silence_millisecond")
        afterSilenceMillisecond = TSNJSONObject.optIntOrNull(map, "after_silence_millisecond")
    }

    /**
     * Sets the default feature version after initialization; calculateMinVersion can report a
     * higher one based on the fields.
     */
    override fun afterInit() {
        super.afterInit()
        setMinVersion(FeaturesMinVersion.defaultVersion())
    }

    /**
     * Finds this node's own requirement in two steps. First, referenceType aiVideo, a non-null
     * mode, a non-null supportedModes (even an empty list) or a non-null faceImage raises it from
     * the default to aiVideoVersion. Then mode hq or hq480 replaces that value with hqVersion or
     * hq480Version, without comparing it to aiVideoVersion.
     */
    override fun calculateMinVersion(): String {
        var ret = super.calculateMinVersion()
        val builtin: String
        // For example, referenceType unknown with only faceImage set gives aiVideoVersion, while a
        // node with none of these four conditions keeps defaultVersion.
        if (this.referenceType == DALipSyncReferenceType.aiVideo || this.mode != null || this.supportedModes != null || this.faceImage != null) {
            builtin = FeaturesMinVersion.aiVideoVersion()
        } else {
            builtin = FeaturesMinVersion.defaultVersion()
        }
        var ownVersion = builtin
        // Modes other than hq and hq480 keep the value chosen above.
        this.mode?.let { t ->
            when (t) {
                DALipSyncMode.hq -> {
                    ownVersion = FeaturesMinVersion.hqVersion()
                }
                DALipSyncMode.hq480 -> {
                    ownVersion = FeaturesMinVersion.hq480Version()
                }
                else -> {}
            }
        }
        // Returns the higher of the parent's requirement and this node's. For example, if the
        // parent needs "2.0" and this node needs "1.5", the result is "2.0". On a tie,
        // ownVersion is returned, which is the same version.
        if (DAUtils.compareVersion(ret, ownVersion) > 0) {
            return ret
        }
        return ownVersion
    }
}
