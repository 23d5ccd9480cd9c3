/*
 * Reports one commerce request with its path, a required success Boolean, and an optional error
 * message and response text, each mapped to a JSON key by Gson.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class CommerceRequestMonitorReporter protected constructor(
	@SerializedName("errmsg")
	var errmsg: String? = null,
	@SerializedName("request_path")
	var requestPath: String,
	@SerializedName("resp")
	var resp: String? = null,
	@SerializedName("success")
	var success: Boolean
) : Reportable(null)
