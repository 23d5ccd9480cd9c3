/*
 * Tracks the soft keyboard height for an activity by listening to window insets on its decor view,
 * and saves each positive height per orientation in shared preferences. initDecorView attaches an
 * insets listener that stores the IME height, less the system bar inset, and posts a delayed task.
 * That task records the height, saves it and passes it to every non-null observer. A new inset
 * change within 60 ms cancels the pending task, so observers get only the latest height. When the
 * decor view detaches, the listeners and observers are cleared and the factory releases this
 * activity's provider.
 */
package com.bytedance.dreamina.ui.newKeyboard

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.OnApplyWindowInsetsListener
import android.view.View.OnAttachStateChangeListener
import android.view.WindowInsets
import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseKeyboardHeightProviderV2(activity: Activity) :
    KeyboardHeightProvider {
    companion object {
        private const val PREFS_NAME = "keyboard_height_provider_v2"
        private const val KEY_PORTRAIT_KB_HEIGHT = "portrait_keyboard_height_v2"
        private const val KEY_LANDSCAPE_KB_HEIGHT = "landscape_keyboard_height_v2"
        private const val KEY_NO_HK_PORTRAIT_KB_HEIGHT = "no_hk_portrait_keyboard_height_v2"
        private const val KEY_NO_HK_LANDSCAPE_KB_HEIGHT = "no_hk_landscape_keyboard_height_v2"
    }

    protected var activity: Activity =
        activity

    /**
     * Starts as portrait; it picks the preference key when saving and is passed to observers with
     * each height.
     */
    protected var orientation: Int =
        Configuration.ORIENTATION_PORTRAIT

    /**
     * Last height given to notifyKeyboardHeightChanged, including 0 after the keyboard hides.
     */
    private var keyboardHeight: Int = 0

    /**
     * Copy-on-write, so notification can iterate while observers are added or removed; entries may
     * be null because add accepts a nullable observer.
     */
    protected val observers =
        CopyOnWriteArrayList<KeyboardHeightObserver?>()

    /**
     * Latest non-negative IME height from the insets listener, read by the notify task when it
     * runs.
     */
    protected var imeHeight: Int = 0

    protected var cachedHeight: Int = -1

    protected var decorView: View? = null

    /**
     * IME visibility from the last accepted inset pass, used to drop passes where the keyboard was
     * hidden and still is.
     */
    protected var keyboardVisible: Boolean = false

    /**
     * Bound to the main looper, so the notify task and observer callbacks run on the main thread.
     */
    protected val handler =
        Handler(Looper.getMainLooper())

    protected var notifyTask: Runnable? = null

    protected var notifyDelay: Long? =
        60L

    protected var insetsListener: OnApplyWindowInsetsListener? =
        null

    /**
     * The task reads the imeHeight field when it runs, not when it is posted, so the value set by
     * the last inset pass wins.
     */
    init {
        this.notifyTask = Runnable {
            val imeHeight =
                this.imeHeight
            BLog.info(
                "KeyboardHeightProviderV2",
                "mNotifyKeyboardHeightChangedTask run imeHeight = $imeHeight"
            )
            this.notifyKeyboardHeightChanged(
                imeHeight
            )
        }
    }

    /**
     * Only ORIENTATION_LANDSCAPE selects the landscape key; any other value reads the portrait
     * key. Returns 0 when nothing was saved.
     */
    fun loadSavedHeight(
        orientation: Int
    ): Int {
        val sharedPreferences =
            activity.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
            )

        return sharedPreferences.getInt(
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) KEY_LANDSCAPE_KB_HEIGHT else KEY_PORTRAIT_KB_HEIGHT,
            0
        )
    }

    /**
     * Tries the live height first, but only with no hardware keyboard, then the saved height for
     * the orientation, then 200 dp. Example: live 0 and saved 0 give dpToPx(200). With a hardware
     * keyboard, a live height of 700 is skipped in favour of the saved value.
     */
    open fun resolveKeyboardHeight(
        orientation: Int
    ): Int {
        if (!HardKeyboardUtils.hasHardKeyboard(activity) && (keyboardHeight > 0)) {
            return keyboardHeight
        }

        val saved =
            loadSavedHeight(orientation)
        if (saved > 0) {
            return saved
        }
        return UIUtils.dpToPx(200.0f)
    }

    /**
     * Always writes the general key; the no-hardware-keyboard key is written only when no hardware
     * keyboard is present. Both are asynchronous apply calls.
     */
    fun saveKeyboardHeight(
        keyboardHeight: Int,
        orientation: Int
    ) {
        val sharedPreferences =
            activity.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
            )
        sharedPreferences.edit().putInt(
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) KEY_LANDSCAPE_KB_HEIGHT else KEY_PORTRAIT_KB_HEIGHT,
            keyboardHeight
        ).apply()
        if (!HardKeyboardUtils.hasHardKeyboard(activity)) {
            sharedPreferences.edit().putInt(
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) KEY_NO_HK_LANDSCAPE_KB_HEIGHT else KEY_NO_HK_PORTRAIT_KB_HEIGHT,
                keyboardHeight
            ).apply()
        }
    }

    fun notifyKeyboardHeightChanged(
        height: Int
    ) {
        BLog.info(
            "KeyboardHeightProviderV2",
            "notifyKeyboardHeightChanged : " + height
        )
        keyboardHeight = height
        // A height of 0 (keyboard hidden) updates keyboardHeight but is not saved, so the last
        // positive saved height survives.
        if (height > 0) {
            saveKeyboardHeight(
                height,
                orientation
            )
        }
        for (observer in observers) {
            if (observer != null) {
                observer.onKeyboardHeightChanged(
                    this,
                    height,
                    orientation
                )
            }
        }
    }

    fun cancelNotifyTask() {
        notifyTask?.let {
            handler.removeCallbacks(
                it
            )
        }
    }

    // Delays the notification so that rapid inset changes are coalesced.
    fun postNotifyTask() {
        // Nothing is posted once the activity is finishing, so observers get no height during
        // teardown.
        if (!activity.isFinishing) {
            notifyTask?.let {
                handler.postDelayed(
                    it,
                    60L
                )
            }
        }
    }

    fun attachInsetsListener(
        view: View
    ) {
        // The listener is built once and reused, so later calls only attach the same instance to
        // another view.
        if (insetsListener == null) {
            insetsListener = OnApplyWindowInsetsListener { v, insets ->
                val isKeyboardVisible =
                    insets.isVisible(
                        WindowInsets.Type.ime()
                    )
                BLog.info(
                    "KeyboardHeightProviderV2",
                    "keyboard isKeyboardVisible : " + keyboardVisible
                )
                // A hidden-to-hidden pass is ignored. A shown-to-hidden pass still goes through,
                // so a height of 0 reaches observers.
                if (!keyboardVisible && !isKeyboardVisible) {
                    BLog.warn(
                        "KeyboardHeightProviderV2",
                        "keyboardHeight Not eligible！！" + keyboardVisible
                    )
                } else {
                    keyboardVisible = isKeyboardVisible
                    val systemBarInset =
                        insets.getInsets(
                            WindowInsets.Type.systemBars()
                        )
                    val imeInset =
                        insets.getInsets(
                            WindowInsets.Type.ime()
                        )
                    // Example: an IME bottom of 900 with a navigation bar bottom of 120 gives 780.
                    // When hidden, the IME bottom is 0, so the result is negative and is clamped
                    // to 0 below.
                    var imeHeight =
                        imeInset.bottom - systemBarInset.bottom
                    BLog.debug(
                        "KeyboardHeightProviderV2",
                        "initOnApplyWindowInsetsListener imeInset = $imeInset"
                    )
                    BLog.debug(
                        "KeyboardHeightProviderV2",
                        "initOnApplyWindowInsetsListener systemBarInset = $systemBarInset"
                    )
                    imeHeight = if ((imeHeight <= 0)) 0 else imeHeight
                    BLog.info(
                        "KeyboardHeightProviderV2",
                        "keyboard isKeyboardVisiable : " + keyboardVisible
                    )
                    BLog.info(
                        "KeyboardHeightProviderV2",
                        "keyboard height : " + imeHeight
                    )
                    this@BaseKeyboardHeightProviderV2.imeHeight =
                        imeHeight
                    // Cancel then repost restarts the 60 ms delay, so a burst of inset passes
                    // yields one notification.
                    cancelNotifyTask()
                    postNotifyTask()
                }
                // Hands the insets to the view's default handling and returns its result, so the
                // listener does not consume them.
                v.onApplyWindowInsets(
                    insets
                )
            }
        }
        view.setOnApplyWindowInsetsListener(
            insetsListener
        )
    }

    /**
     * Needs the activity's window to exist. Exceptions from attaching are logged and leave the
     * provider without listeners.
     */
    fun initDecorView() {
        decorView =
            activity.window.decorView
        val view =
            decorView
        if (view == null) {
            BLog.error(
                "KeyboardHeightProviderV2",
                "init error, mDecorView == null"
            )
        } else {
            try {
                attachInsetsListener(
                    view
                )
                decorView?.addOnAttachStateChangeListener(
                    createAttachStateListener()
                )
            } catch (e: java.lang.Exception) {
                BLog.error(
                    "KeyboardHeightProviderV2",
                    "init error, " + e.message
                )
            }
        }
    }

    /**
     * On detach, clears state, unregisters this listener itself and asks the factory to release
     * the provider for this activity.
     */
    fun createAttachStateListener(): OnAttachStateChangeListener {
        return object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                reset()
                decorView?.removeOnAttachStateChangeListener(
                    this
                )
                KeyboardHeightProviderFactory.release(
                    activity
                )
            }
        }
    }

    /**
     * Removes both inset callbacks and drops every observer. initDecorView must run again before
     * heights are reported anew.
     */
    fun reset() {
        isListening = false
        cachedHeight = 0
        decorView?.setWindowInsetsAnimationCallback(
            null
        )
        decorView?.setOnApplyWindowInsetsListener(
            null
        )
        decorView = null
        observers.clear()
    }

    override fun addKeyboardHeightObserver(ob: KeyboardHeightObserver?) {
        // Duplicates are ignored by equality; a null entry can be added once.
        if (!observers.contains(ob)) {
            observers.add(
                ob
            )
        }
    }

    override fun removeKeyboardHeightObserver(ob: KeyboardHeightObserver?) {
        observers.remove(
            ob
        )
    }

    /**
     * Returns the last notified height, which may be 0, not the resolved fallback.
     */
    override fun getKeyboardHeight(): Int {
        return keyboardHeight
    }

    override fun getPortraitKeyboardHeight(): Int {
        return resolveKeyboardHeight(
            Configuration.ORIENTATION_PORTRAIT
        )
    }

    protected var isListening: Boolean = false

    /**
     * Read once at construction from the activity passed to the constructor.
     */
    protected var statusBarHeight: Int =
        UIUtils.getStatusBarHeight(activity)
}
