package com.lemon.dreamina

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import java.io.File

/**
 * The app's start under Robolectric: `mvn -q test -Dtest=StartApp [-Dactivity=full.class.Name]`.
 * Creates the Application from the manifest, started as on a device ([Started]), opens the launcher
 * activity (or the named one), prints the texts on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.Started::class)
class StartApp {

    /**
     * The manifest's Application with what a device has before it starts: the API server
     * replacement is up and the "api_host" setting points at it (the commerce platform and the
     * bridge allow-list read it once at start), the network is online, and the manifest's content
     * providers are installed before onCreate.
     */
    class Started : DreaminaApplication() {
        override fun onCreate() {
            getSharedPreferences(ContextExt.SP_NAME, MODE_PRIVATE).edit()
                .putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
            val cm = getSystemService(ConnectivityManager::class.java)
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
            packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
                val provider = Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider
                provider.attachInfo(this, it)
                ShadowContentResolver.registerProviderInternal(it.authority, provider)
            }
            super.onCreate()
        }
    }

    @Test
    fun start() {
        val activity = open(System.getProperty("activity"))
        println("== ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println(it) }
        val png = File("target/screen.png")
        save(activity.window.decorView, png)
        println("== window saved to ${png.absolutePath}")
    }

    companion object {
        fun open(name: String?): Activity {
            val app = RuntimeEnvironment.getApplication()
            val intent = if (name.isNullOrEmpty()) {
                app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            } else {
                Intent().setClassName(app, name)
            }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        fun texts(view: View): List<String> {
            val out = mutableListOf<String>()
            if (view.visibility != View.VISIBLE) return out
            if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
            else if (view.contentDescription != null) out += "[${view.contentDescription}]"
            if (view is ViewGroup) for (i in 0 until view.childCount) out += texts(view.getChildAt(i))
            return out
        }

        fun save(view: View, file: File) {
            val width = view.width.coerceAtLeast(1)
            val height = view.height.coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
