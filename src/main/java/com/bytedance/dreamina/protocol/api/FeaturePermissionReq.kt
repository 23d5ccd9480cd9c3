/*
 * Request naming one feature by its key, which is sent as feature_key.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FeaturePermissionReq(@SerializedName("feature_key") val featureKey: String = "") : Serializable
