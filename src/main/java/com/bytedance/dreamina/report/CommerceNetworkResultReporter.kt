/*
 * Records the result of one commerce network request, with timing, log id, path, return code and
 * status, each mapped to its JSON key by Gson. It passes null to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * costTime, enterFrom, logId, path, retCode and status are required; errMsg and the benefit and
 * resource fields default to null.
 */
data class CommerceNetworkResultReporter protected constructor(
	@SerializedName("benefit_type")
	var benefitType: String? = null,
	@SerializedName("cost_time")
	var costTime: Long,
	@SerializedName("enter_from")
	var enterFrom: String,
	@SerializedName("err_msg")
	var errMsg: String? = null,
	@SerializedName("log_id")
	var logId: String,
	@SerializedName("path")
	var path: String,
	@SerializedName("resource_id")
	var resourceId: String? = null,
	@SerializedName("resource_type")
	var resourceType: String? = null,
	@SerializedName("ret_code")
	var retCode: String,
	@SerializedName("status")
	var status: String
) : Reportable(null) {

	/**
	 * Status has no members and does not type the status property.
	 */
	interface Status {
		companion object
	}
}
