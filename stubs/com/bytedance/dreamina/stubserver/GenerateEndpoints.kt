// Stand-in for the app server's generation-side endpoints, served by AppServer. The image checks
// have no model behind them: a file passes when it is in the media store that the upload
// stand-in (com.bytedance.upload.MediaUploader) keeps, and fails with a ret when it is not. The pose
// check finds a pose, and the face check one face spanning the picture, in any stored file that
// decodes as an image; a ControlNet preview is the stored picture in grey, and mpack_image cuts the
// centred square out of each stored picture. A submitted draft becomes a queued record made from the request, kept by its
// history record id with the account that submitted it (PassportRoutes.currentUser, as CommerceEndpoints keeps credits);
// nothing is generated. A draft naming an image or video model that is not served (HomeEndpoints, PreProcessEndpoints), or a
// video naming none while no video model is served, is refused with MODEL_NOT_SERVED. A priced image or video model's
// generation (a video naming none: the default video model) takes its price from the user's credits (CommerceEndpoints), or
// is refused with CREDITS_SHORT when the balance is short.
package com.bytedance.dreamina.stubserver

import com.bytedance.upload.MediaUploader
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject

object GenerateEndpoints {

    /** The ret of a generation refused for a short balance. */
    const val CREDITS_SHORT = "4003"

    /** The ret of a draft whose image or video model is not served. */
    const val MODEL_NOT_SERVED = "1016"

    /** The submitted records of each account (passport user id; 0 is the signed-out one), by history record id. */
    private val accountRecords = java.util.concurrent.ConcurrentHashMap<Long, java.util.concurrent.ConcurrentHashMap<String, JSONObject>>()

    /** The current account's submitted records (of the request being served, else of the device's session), by history record id. */
    val records get() = accountRecords.getOrPut(PassportRoutes.currentUser() ?: 0L) { java.util.concurrent.ConcurrentHashMap() }

    /** Every account's submitted records. */
    val allRecords get() = accountRecords.values.flatMap { it.values }
    private val recordIds = java.util.concurrent.atomic.AtomicLong(7_000_000_000L)

    fun install() {
        AppServer.route("/mweb/v1/algo_proxy") { body ->
            val files = body.optJSONArray("input_files") ?: JSONArray()
            if (body.optString("algo_id").isEmpty() || files.length() == 0) {
                throw AppServer.ApiError("1000", "missing algo_id or input_files")
            }
            for (i in 0 until files.length()) {
                val uri = files.getJSONObject(i).optString("file_uri")
                if (MediaUploader.find(uri) == null) throw AppServer.ApiError("1014", "file not found: $uri")
            }
            JSONObject().put("algo_id", body.optString("algo_id")).put("scene", body.optString("scene"))
        }
        AppServer.route("/mweb/v1/aigc_draft/generate") { body ->
            val draft = body.optString("draft_content")
            val submitId = body.optString("submit_id")
            if (draft.isEmpty() || submitId.isEmpty()) throw AppServer.ApiError("1000", "missing draft_content or submit_id")
            val cost = price(JSONObject(draft))
            if (cost > 0 && !CommerceEndpoints.deduct(cost)) throw AppServer.ApiError(CREDITS_SHORT, "credits not enough: $cost")
            val now = System.currentTimeMillis() / 1000.0
            // A video task keeps the inputs it was asked for, as the draft's video ability gives them.
            val videoInput = runCatching { JSONObject(draft).getJSONObject("main_component").getJSONObject("abilities")
                .getJSONObject("gen_video").getJSONObject("text2video_params") }.getOrNull()
            val record = JSONObject().put("history_record_id", recordIds.incrementAndGet().toString())
                .put("submit_id", submitId).put("generate_type", body.optInt("generate_type"))
                .put("draft_content", draft).put("created_time", now).put("status", 20)
                .put("item_list", JSONArray()).put("task", JSONObject().put("submit_id", submitId).put("status", 20).putOpt("original_input", videoInput))
            records[record.getString("history_record_id")] = record
            JSONObject().put("aigc_data", record)
        }
        AppServer.route("/mweb/v1/face_recognize") { body ->
            val uris = body.optJSONArray("image_uri_list") ?: JSONArray()
            val lists = JSONArray()
            for (i in 0 until uris.length()) {
                val file = MediaUploader.find(uris.getString(i)) ?: throw AppServer.ApiError("1014", "file not found: ${uris.getString(i)}")
                val faces = JSONArray()
                runCatching { ImageIO.read(file) }.getOrNull()?.let {
                    faces.put(JSONObject().put("keypoint", JSONArray()).put("face_rect", JSONArray(listOf(0, 0, it.width, it.height))))
                }
                lists.put(faces)
            }
            JSONObject().put("face_recognize_list", lists)
        }
        AppServer.route("/mweb/v1/pose_detect") { body ->
            val uri = body.optString("image_uri")
            val file = MediaUploader.find(uri) ?: throw AppServer.ApiError("1014", "file not found: $uri")
            JSONObject().put("is_pose", runCatching { ImageIO.read(file) != null }.getOrDefault(false))
        }
        AppServer.route("/mweb/v1/mpack_image") { body ->
            val images = body.optJSONArray("image_list") ?: JSONArray()
            if (images.length() == 0) throw AppServer.ApiError("1000", "missing image_list")
            val packed = JSONObject()
            for (i in 0 until images.length()) {
                val uri = images.getJSONObject(i).optString("image_uri")
                val file = MediaUploader.find(uri) ?: throw AppServer.ApiError("1014", "file not found: $uri")
                val image = ImageIO.read(file) ?: throw AppServer.ApiError("1015", "not an image: $uri")
                val side = minOf(image.width, image.height)
                val square = image.getSubimage((image.width - side) / 2, (image.height - side) / 2, side, side)
                val out = java.io.File.createTempFile("mpack", ".png").apply { ImageIO.write(square, "png", this) }
                val key = MediaUploader.upload(out, "image")
                out.delete()
                packed.put(uri, JSONArray().put(JSONObject().put("image_uri", key)
                    .put("image_url", MediaUploader.find(key)!!.toURI().toString()).put("width", side).put("height", side)))
            }
            JSONObject().put("uri2images", packed)
        }
        AppServer.route("/mweb/v1/blend_preview") { body ->
            val ability = body.optJSONObject("ability") ?: throw AppServer.ApiError("1000", "missing ability")
            val uri = ability.optJSONArray("image_uri_list")?.optString(0).orEmpty()
            val file = MediaUploader.find(uri) ?: throw AppServer.ApiError("1014", "file not found: $uri")
            val image = ImageIO.read(file) ?: throw AppServer.ApiError("1015", "not an image: $uri")
            // The effect image is the picture in grey: a stand-in for the ControlNet model's map.
            val grey = java.awt.image.BufferedImage(image.width, image.height, java.awt.image.BufferedImage.TYPE_BYTE_GRAY)
            grey.graphics.drawImage(image, 0, 0, null)
            val out = java.io.File.createTempFile("preview", ".png").apply { ImageIO.write(grey, "png", this) }
            val key = MediaUploader.upload(out, "image")
            out.delete()
            val preview = JSONObject().put("image_uri", key).put("image_url", MediaUploader.find(key)!!.toURI().toString())
                .put("width", image.width).put("height", image.height)
            JSONObject().put("ability", JSONObject().put("name", ability.optString("name")).put("large_image_list", JSONArray().put(preview)))
        }
    }

    /**
     * What the draft's generation costs. An image: its model's commerce config (get_common_config) names the resource, base or,
     * with reference images, blend, by the first rule of the output resolution, else the default. A video: its model's commerce
     * config default (the video common config) names it, for each second of the first input. The resource's pay strategy
     * (benefit_metadata) prices it at its unit price times the units, at least its minimum charge and one unit. An unpriced one
     * costs nothing, as does an image naming no model; a video naming none is priced as the default video model (the video
     * common config's model_req_key_empty_replace). A named model that is not served is refused, as is a video naming none
     * while no video model is served.
     */
    private fun price(draft: JSONObject): Long {
        val abilities = draft.optJSONObject("main_component")?.optJSONObject("abilities") ?: return 0
        abilities.optJSONObject("gen_video")?.optJSONObject("text2video_params")?.let { video ->
            val info = served(PreProcessEndpoints.videoModels, video, "model_req_key", PreProcessEndpoints.defaultVideoModel())
                ?.optJSONObject("commercial_config")?.optJSONObject("default") ?: return 0
            val seconds = video.optJSONArray("video_gen_inputs")?.optJSONObject(0)?.optLong("duration_ms")?.div(1000) ?: 0
            return credits(info.optString("resource_id"), info.optString("benefit_type"), seconds)
        }
        val blend = abilities.optJSONObject("blend")
        val core = (blend ?: abilities.optJSONObject("generate"))?.optJSONObject("core_param") ?: return 0
        val config = served(HomeEndpoints.imageModels, core, "model")
            ?.optJSONObject("commercial_config")?.optJSONObject("image_model_commerce_config")
            ?.optJSONObject(if (blend != null) "blend" else "base") ?: return 0
        val resolution = core.optJSONObject("large_image_info")?.optString("resolution_type")
        val rules = config.optJSONArray("rules") ?: JSONArray()
        val info = (0 until rules.length()).map { rules.getJSONObject(it) }.firstOrNull { rule ->
            rule.optJSONArray("resolution")?.let { r -> (0 until r.length()).any { r.optString(it) == resolution } } == true
        }?.optJSONObject("benefit_key") ?: config.optJSONObject("default") ?: return 0
        return credits(info.optString("resource_id").ifEmpty { "generate_img" }, info.optString("benefit_type"), 1)
    }

    /**
     * The served model that [params]' [field] names, else the [default] one; null where it names none and the default is empty.
     * A named model that is not served refuses the draft, as does one naming none when the default is null (none served).
     */
    private fun served(models: List<JSONObject>, params: JSONObject, field: String, default: String? = ""): JSONObject? {
        val key = (if (params.isNull(field)) "" else params.optString(field))
            .ifEmpty { default ?: throw AppServer.ApiError(MODEL_NOT_SERVED, "no model served") }
        return models.firstOrNull { it.optString("model_req_key") == key }
            ?: if (key.isEmpty()) null else throw AppServer.ApiError(MODEL_NOT_SERVED, "model not served: $key")
    }

    /** [units] of the resource's benefit at its credit price (CommerceEndpoints.metadata); 0 where it has none. */
    private fun credits(resourceId: String, benefitType: String, units: Long): Long {
        val strategies = CommerceEndpoints.metadata.toList().firstOrNull { it.optString("resource_id") == resourceId }
            ?.optJSONArray("benefits_pay_strategy") ?: return 0
        val pricing = (0 until strategies.length()).map { strategies.getJSONObject(it) }
            .firstOrNull { it.optString("benefit_type") == benefitType }
            ?.optJSONObject("credit_strategy")?.optJSONObject("credit_pricing_info") ?: return 0
        return maxOf(1L, units, pricing.optLong("min_charge_cnt")) * pricing.optLong("credit_unit_price")
    }
}
