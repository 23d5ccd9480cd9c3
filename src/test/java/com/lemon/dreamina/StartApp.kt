package com.lemon.dreamina

import android.app.Activity
import android.content.Intent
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
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import java.io.File

/**
 * The app's start under Robolectric: `mvn -q test -Dtest=StartApp [-Dactivity=full.class.Name]`.
 * Creates the Application from the manifest, opens the launcher activity (or the named one),
 * prints the texts on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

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
