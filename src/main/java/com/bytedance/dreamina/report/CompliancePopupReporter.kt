/*
 * Describes a compliance_popup report with two required strings, action and popupType, and passes
 * the event name to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class CompliancePopupReporter(
	@SerializedName("action")
	val action: String,
	@SerializedName("popup_type")
	val popupType: String
) : Reportable(
    "compliance_popup"
) {

	interface Action {
		companion object
	}

	interface PopupType {
		companion object
	}
}
