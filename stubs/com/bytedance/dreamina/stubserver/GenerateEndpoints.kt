// Stand-in for the app server's generation-side endpoints, served by AppServer. The image checks
// have no model behind them: a file passes when it is in the media store that the upload
// stand-in (com.bytedance.upload.MediaUploader) keeps, and fails with a ret when it is not. The pose
// check finds a pose in any stored file that decodes as an image.
package com.bytedance.dreamina.stubserver

import com.bytedance.upload.MediaUploader
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject

object GenerateEndpoints {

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
        AppServer.route("/mweb/v1/pose_detect") { body ->
            val uri = body.optString("image_uri")
            val file = MediaUploader.find(uri) ?: throw AppServer.ApiError("1014", "file not found: $uri")
            JSONObject().put("is_pose", runCatching { ImageIO.read(file) != null }.getOrDefault(false))
        }
    }
}
