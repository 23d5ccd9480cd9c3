// Stand-in for the vendor page router: a route such as "//settings" is sent as a view intent on the
// app's own scheme, to whichever page of the app handles it.
package com.bytedance.router

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

object SmartRouter {
    const val SCHEME = "dreamina"
    @JvmStatic
    fun buildRoute(context: Context, url: String): RouteIntent = RouteIntent(context, url)

    class RouteIntent(private val context: Context, private val url: String) {
        private val extras = android.os.Bundle()

        fun withParam(key: String, value: String?): RouteIntent {
            extras.putString(key, value)
            return this
        }

        fun buildIntent(): Intent {
            val uri = Uri.parse(if (url.startsWith("//")) "$SCHEME:$url" else url)
            val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
            uri.queryParameterNames.forEach { intent.putExtra(it, uri.getQueryParameter(it)) }
            intent.putExtras(extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        fun open() {
            try {
                context.startActivity(buildIntent())
            } catch (e: ActivityNotFoundException) {
                Log.w("SmartRouter", "no page for $url", e)
            }
        }
    }
}
