/*
 * Shows one or more JSON sources in a swipeable viewer, with search and share menu actions.
 * Sources can't travel through the intent, so launch parks them in a static concurrent map under a
 * string key, and the activity takes them out on first read of jsonSrc. onCreate must read jsonSrc
 * before filling the viewer.
 */
package com.mimenix.lynx.kit.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer
import com.mimenix.lynx.kit.debug.util.SearchHelper
import com.mimenix.lynx.kit.debug.widget.IShareable
import com.mimenix.lynx.kit.debug.widget.share
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class JSONViewerActivity: AppCompatActivity(), IShareable {

    companion object {

        /**
         * Entries live here only between launch and the new activity's first jsonSrc read.
         */
        val dataHolder: ConcurrentHashMap<String, JSONSrc> by lazy {
            ConcurrentHashMap<String, JSONSrc>()
        }

        /**
         * Removes as it reads, so a second lookup with the same key returns null.
         */
        fun takeJsonSrc(key: String) = dataHolder.remove(key)


        /**
         * A null message or errorObj becomes the text "null" through toString.
         */
        fun buildErrorJson(throwable: Throwable, errorObj: Any?): JSONObject =
            JSONObject()
                .put("error_type", throwable::class.java.name)
                .put("error_msg", throwable.message.toString())
                .put("error_obj", errorObj.toString())

        fun launch(context: Context, jsonSrc: JSONSrc) {
            val intent = Intent(context, JSONViewerActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A context hash of 12 and source hash of 34 give "12_34"; the same pair replaces any
            // earlier entry.
            val key = "${context.hashCode()}_${jsonSrc.hashCode()}"
            dataHolder[key] = jsonSrc
            intent.putExtra("com.mimenix.lynx.kit.debug.key_json_src", key)
            context.startActivity(intent)
        }

        @JvmStatic
        fun enterTransitionOnStop(activity: JSONViewerActivity) {
            // Runs the normal stop first, then the optional flush below.
            activity.superOnStop()
            // Flush pending pre-draw listeners while the enter-transition optimizer is active
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                // Failures are swallowed so stopping the activity can't throw from here.
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (t: Throwable) {

                }
            }
        }
    }

    lateinit var viewer: MultiJSONView

    /**
     * Returns "" when there is no source, no list or an empty list. One entry yields its raw src.
     * Several become a JSON object keyed by title, so a repeated title keeps only its last src.
     */
    override public fun getShareData(): Any? {
        val jsonSrc = jsonSrc ?: return ""
        val array = jsonSrc.srcList ?: return ""

        return when {
            array.isEmpty() -> ""
            array.size == 1 -> array.first().src ?: ""
            else -> {
                val map = array.associate { it.title to it.src }
                JsonConvertHelper.mapToJsonObject(map)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jsonviewer)
        viewer = findViewById(R.id.viewer)
        if (jsonSrc?.title?.isNotEmpty() == true) {
            title = jsonSrc?.title
        }
        jsonSrc?.let {
            viewer.setItems(it.srcList)
            viewer.setCurrentItem(it.index)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(R.string.vconsole_jsonviewer_search).apply {
            setIcon(android.R.drawable.ic_menu_search)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            setOnMenuItemClickListener {
                // Searching returns false if the current page isn't a JSONViewer or has no finder
                // searchable.
                val jsonViewer = viewer.primaryItem as JSONViewer?
                    ?: return@setOnMenuItemClickListener false
                val searchable = jsonViewer.getSearchable(JSONViewer.SearchType.FINDER)
                    ?: return@setOnMenuItemClickListener false
                SearchHelper.startSearch(this@JSONViewerActivity, searchable)
            }
        }
        menu.add(R.string.vconsole_jsonviewer_share).apply {
            setIcon(android.R.drawable.ic_menu_share)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            setOnMenuItemClickListener {
                share(this@JSONViewerActivity, this@JSONViewerActivity)
                true
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * super.onStop is reached through the static helper, which calls superOnStop.
     */
    override fun onStop() {
        enterTransitionOnStop(this)
    }

    /**
     * Exposes the superclass stop to the companion helper, which cannot call super itself.
     */
    fun superOnStop() {
        super.onStop()
    }

    /**
     * Lazy so the map entry is removed at most once per activity instance.
     */
    val jsonSrc: JSONSrc? by lazy {
        intent?.getStringExtra("com.mimenix.lynx.kit.debug.key_json_src")?.let(::takeJsonSrc)
    }
}
