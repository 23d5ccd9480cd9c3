/*
 * Carries one commerce authorization report as mutable properties, each mapped by Gson to its
 * annotated JSON key, and passes null to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Only info, msg and paywallExist are nullable with null defaults; the other six properties have
 * no default and must be supplied.
 */
data class CommerceAuthReporter protected constructor(
	@SerializedName("benefit_type")
	var benefitType: String,
	@SerializedName("cost_time")
	var costTime: Long,
	@SerializedName("info")
	var info: String? = null,
	@SerializedName("msg")
	var msg: String? = null,
	@SerializedName("paywall_exist")
	var paywallExist: Long? = null,
	@SerializedName("resource_id")
	var resourceId: String,
	@SerializedName("resource_type")
	var resourceType: String,
	@SerializedName("status")
	var status: String,
	@SerializedName("use_mode")
	var useMode: String
) : Reportable(null)
