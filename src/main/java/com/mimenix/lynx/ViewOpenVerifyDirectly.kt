/*
 * Opens a Lynx view directly from a URI: it builds a router intent, lets an optional configured
 * hook adjust it, attaches the JSON data and the URI's query parameters as extras, then hands the
 * intent to the processor to start.
 */
package com.mimenix.lynx

import android.content.Intent
import android.net.Uri

import com.bytedance.dreamina.utils.ext.putExtraSafely
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.router.SmartRouter

import org.json.JSONObject

class ViewOpenVerifyDirectly(private val uri: Uri, private val data: JSONObject?, private val processor: CommonJsbProcessor) {

    suspend fun run() {
        BLog.info("HybridLynxModule", "realUri:$uri")
        val intent: Intent = SmartRouter.buildRoute(HybridLynxModule.sContext, uri.toString()).buildIntent()
        // The hook runs before any extras are attached.
        HybridLynxModule.lynxSetting.beforeOpenLynxViewDirectly?.invoke(intent)
        data?.let { intent.putExtraSafely("lynx_data", it.toString()) }
        val realScheme = uri.buildUpon()
        // The with block brings the processor into scope so that putQueryExtras can be called on
        // the intent.
        with(processor) { intent.putQueryExtras(realScheme.build().query) }
        processor.startIntent(intent)
    }
}
