// Stand-in for the app server's generate-page reads, served by AppServer: get_common_config lists the
// image models kept here (one that thinks before drawing, its images priced as CommerceEndpoints' image_model benefit
// and its blends, with reference images, as image_model_blend, until a caller changes the list), and
// get_history the account's submitted records (GenerateEndpoints) less the removed ones, newest first.
package com.bytedance.dreamina.stubserver

import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

object HomeEndpoints {

    /** The image models, as ModelConfig objects. */
    val imageModels = CopyOnWriteArrayList<JSONObject>(listOf(
        JSONObject().put("model_req_key", "image_model").put("model_name", "Image model")
            .put("feats", JSONArray(listOf("think_then_draw")))
            .put("commercial_config", JSONObject("""{"image_model_commerce_config":{"base":{"default":{"resource_id":"generate_img","benefit_type":"image_model"}},
                "blend":{"default":{"resource_id":"generate_img","benefit_type":"image_model_blend"}}}}"""))
    ))

    fun install() {
        AppServer.route("/mweb/v1/get_common_config") {
            JSONObject().put("model_list", JSONArray(imageModels))
        }
        AppServer.route("/mweb/v1/get_history") {
            val records = GenerateEndpoints.records.values
                .filter { it.getString("history_record_id") !in RecordEndpoints.removedRecords }
                .sortedByDescending { it.getString("history_record_id").toLong() }
            JSONObject().put("records_list", JSONArray(records))
        }
    }
}
