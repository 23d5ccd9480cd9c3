/*
 * Opens a third-party profile from JSON params, preferring the native app and falling back to an
 * in-app web page. openThirdParty checks the platform and the params, then calls openProfile.
 * openProfile builds an ACTION_VIEW intent for the given package and resolves it against the
 * package manager. If nothing resolves, or the launch throws ActivityNotFoundException, it calls
 * openProfileByWeb, which opens the "//user/third_party_profile" route with the URL. Every launch
 * uses the application context from ModuleCommon.
 */
package com.mimenix.lynx.helper

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.router.SmartRouter
import com.mimenix.lynx.Platform
import org.json.JSONObject

object OpenThirdPartyHelperFlavor {

    fun getApplication(): Application {
        return ModuleCommon.getApplication()
    }

    /**
     * A null or empty URL is only logged, and nothing is opened.
     */
    fun openProfileByWeb(webUrl: String?) {
        if (webUrl.isNullOrEmpty()) {
            BLog.error(
                "OpenThirdPartyHelperFlavor",
                "jumInstagramProfileByWeb: webUrl is isNullOrEmpty"
            )
            return
        }
        SmartRouter.buildRoute(getApplication(), "//user/third_party_profile").apply {
            withParam("key_extra_third_party_url", webUrl)
        }.open()
    }

    /**
     * Only names matching the Instagram or YouTube platformName do anything, compared
     * case-insensitively, so "youtube" matches. Any other platform returns without logging.
     */
    fun openThirdParty(targetPlatform: String, params: JSONObject?) {
        if (targetPlatform.equals(Platform.INSTAGRAM.platformName, ignoreCase = true)
            || targetPlatform.equals(Platform.YOUTUBE.platformName, ignoreCase = true)
        ) {
            params?.let { param ->
                val schema = param.optString("schema");
                val packageName = param.optString("package_name");
                val webUrl = param.optString("web_url");
                // optString returns "" for a missing key, so this check also catches absent keys.
                // All three of schema, package_name and web_url must be present.
                if (schema.isNullOrEmpty() || packageName.isNullOrEmpty() || webUrl.isNullOrEmpty()) {
                    BLog.error(
                        "OpenThirdPartyHelperFlavor",
                        "viewOpenThirdParty: params is null or empty"
                    )
                } else {
                    openProfile(schema, packageName, webUrl)
                }

            } ?: BLog.error(
                "OpenThirdPartyHelperFlavor",
                "viewOpenThirdParty: params is null or empty"
            )
        }
    }

    fun openProfile(
        schema: String,
        packageName: String,
        webUrl: String,
    ) {
        val uri: Uri = Uri.parse(schema)
        val openProfileIntent = Intent(Intent.ACTION_VIEW, uri)
        openProfileIntent.setPackage(packageName)
        // NEW_TASK is required because startActivity is called on the Application context rather
        // than an Activity.
        openProfileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val resolveActivity = openProfileIntent.resolveActivity(getApplication().packageManager)
        // Null means no activity in that package handles the schema URI, so the web route is used
        // instead.
        if (resolveActivity == null) {
            openProfileByWeb(webUrl);
        } else {
            try {
                getApplication().startActivity(openProfileIntent)
            } catch (ex: ActivityNotFoundException) {
                BLog.error("OpenThirdPartyHelperFlavor", "jumpInstagramProfile: native activity err")
                openProfileByWeb(webUrl)
            }

        }
    }

}
