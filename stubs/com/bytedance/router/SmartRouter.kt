// Stand-in for the vendor page router: a route such as "//settings" opens the activity registered
// for it; an unregistered route is sent as a view intent on the app's own scheme.
package com.bytedance.router

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

object SmartRouter {
    const val SCHEME = "dreamina"
    private val routes = ConcurrentHashMap<String, Class<out Activity>>()

    @JvmStatic
    fun addRoute(path: String, activity: Class<out Activity>) {
        routes[path] = activity
    }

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
            val path = "//" + (uri.host.orEmpty()) + (uri.path.orEmpty())
            val target = routes[path]
            val intent = if (target != null) Intent(context, target) else Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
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
