/*
 * Hosts a Lynx bottom-sheet panel in an activity and shapes the window from query parameters of
 * the launching intent's URI. onCreate restores the lynx data from the intent or from saved state.
 * applyIntentParams then applies window flags, picks the enter transition, rewrites the URI and
 * shows the panel. The panel's dismissal finishes the activity, and onSaveInstanceState writes the
 * data back so a recreated activity can rebuild the panel.
 */
package com.bytedance.dreamina.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.bytedance.dreamina.fragment.LynxBottomSheetPanel
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.ui.utils.FragmentUtils
import com.bytedance.dreamina.utils.ext.enterImmersiveMode
import com.bytedance.dreamina.utils.ext.getAny
import com.bytedance.dreamina.utils.ext.getAnyExtra
import com.bytedance.dreamina.utils.ext.hasContent
import com.bytedance.dreamina.utils.ext.hideNavigationBar
import com.bytedance.dreamina.utils.ext.parseColorSafely
import com.bytedance.dreamina.utils.ext.putAny
import com.bytedance.dreamina.utils.ext.setStatusBarDarkFont
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.lemon.dreamina.R
import org.json.JSONObject

class LynxDraggableActivity : DreaminaActivity() {

    /**
     * Raw lynx payload from the intent or saved state, kept so onSaveInstanceState can persist it.
     */
    private var lynxData: Any? = null
    /**
     * Set only while a shown panel is alive and cleared in its dismiss callback, after which
     * dismissPanel and setDraggable do nothing.
     */
    private var bottomSheetPanel: LynxBottomSheetPanel? = null

    fun dismissPanel() {
        bottomSheetPanel?.dismissAllowingStateLoss()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.finish_exit)
    }

    override fun isSwipeBackEnabled(): Boolean = false

    private fun applyIntentParams() {
        // Nothing here runs without an intent data URI, so in that case no panel is created.
        intent?.data?.let { data ->
            val keepScreenOn = data.getQueryParameter("keep_screen_on")
            if (keepScreenOn == "1") {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            val hideNavBarStr = data.getQueryParameter("hide_nav_bar")
            val immersiveMode = data.getQueryParameter("immersive_mode")
            val hideStatusBar = data.getQueryParameter("hide_status_bar")
            // Immersive mode needs all three conditions. For example, hide_nav_bar=1,
            // immersive_mode=1 and hide_status_bar=0 applies it, while hide_status_bar=1 skips it.
            if (hideNavBarStr == "1" && immersiveMode == "1" && hideStatusBar != "1") {
                hideNavigationBar()
                enterImmersiveMode()
            }

            val statusFontDark = data.getQueryParameter("status_font_dark")
            // Any present value, even "0", turns on dark status bar font.
            if (statusFontDark != null) {
                setStatusBarDarkFont(true)
            }

            data.getQueryParameter("status_bar_color")?.takeIf { it.isNotEmpty() }?.let {
                // The value comes without '#', so status_bar_color=1A1A1A becomes "#1A1A1A".
                window.setStatusBarColor(parseColorSafely("#$it"))
            }

            val modeAnim = data.getQueryParameter("enter_mode")
            BLog.error("LynxDraggableActivity", "enter mode $modeAnim")
            // When hasContent rejects the mode, no override is made; an unrecognised mode disables
            // the enter animation with (0, 0).
            if (hasContent(modeAnim)) {
                when (modeAnim) {
                    "modal" -> overridePendingTransition(R.anim.modal_enter, R.anim.enter_hold)
                    "fade_in" -> overridePendingTransition(R.anim.fade_in, R.anim.enter_hold)
                    "from_right_to_left" -> overridePendingTransition(
                        2130772005,
                        R.anim.enter_hold
                    )

                    "pop_from_bottom_in" -> overridePendingTransition(
                        2130772047,
                        R.anim.enter_hold
                    )

                    else -> overridePendingTransition(0, 0)
                }
            }

            // Normalises the payload to a JSON string; a null payload or one that does not parse
            // as a JSON object yields "".
            val lynxDataStr = lynxData?.let { data ->
                try {
                    when (data) {
                        is JSONObject -> data.toString()
                        is String -> JSONObject(data).toString()
                        else -> JSONObject(data.toString()).toString()
                    }
                } catch (e: Exception) {
                    ""
                }
            } ?: ""

            val panel = LynxBottomSheetPanel.newInstance(buildLynxUri(data).toString(), lynxDataStr)
            FragmentUtils.setupPanel(panel, panel)

            bottomSheetPanel = panel
            panel?.let { FragmentUtils.safeShow(it, supportFragmentManager, "LynxDraggableActivity") }

            bottomSheetPanel?.let {
                // Once the panel reports dismissal, the reference is dropped and the activity
                // finishes, so it does not stay open without its panel.
                FragmentUtils.doOnDismiss(it) {
                    bottomSheetPanel = null
                    finish()
                }
            }
        }
    }

    fun setDraggable(draggable: Boolean) {
        bottomSheetPanel?.let { FragmentUtils.setPanelDraggable(it, draggable) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BLog.error("LynxDraggableActivity", "onSaveInstanceState, ${lynxData == null}")
        // Only a non-null payload is saved; onCreate reads it back under the same key when the
        // intent no longer carries it, since the intent extra takes precedence.
        lynxData?.let { outState.putAny("lynx_data", it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        lynxData = intent?.getAnyExtra("lynx_data", true) ?: savedInstanceState?.getAny("lynx_data", true)
        BLog.error(
            "LynxDraggableActivity",
            "onCreate, ${lynxData == null} ${savedInstanceState == null}"
        )
        applyIntentParams()
    }

    override fun onStop() {
        // Routes through the companion so the superclass onStop runs before the guarded pre-draw
        // dispatch.
        Companion.enterTransitionOnStop(this)
    }

    private fun buildLynxUri(oldUri: Uri): Uri {
        return oldUri.buildUpon().authority("lynxview")
            .path("")
            .appendQueryParameter("open_time", System.currentTimeMillis().toString())
            .build()
    }

    companion object {
        fun enterTransitionOnStop(lynxDraggableActivity: LynxDraggableActivity) {
            lynxDraggableActivity.superOnStop()
            // The pre-draw dispatch happens only when EnterTransitionCrashOptimizer has a context,
            // and any Throwable it raises is swallowed.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    lynxDraggableActivity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (unused: Throwable) {
                    // Failures of the pre-draw dispatch are ignored
                }
            }
        }
    }

    fun superOnStop() {
        super.onStop()
    }
}
