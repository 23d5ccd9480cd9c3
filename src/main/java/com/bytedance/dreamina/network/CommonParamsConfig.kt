package com.bytedance.dreamina.network

import android.app.Application
import org.json.JSONObject

/**
 * The local rules for the common params that the network stack adds; the app sets none.
 */
fun Application.getLocalCommonParamsConfig(): JSONObject = JSONObject()
