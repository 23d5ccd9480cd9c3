package com.bytedance.dreamina.businessapi.model

/** The VIP page for a set of features. */
data class VipFunctionDetails(val url: String)
