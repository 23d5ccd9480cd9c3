/*
 * Lets an Activity or Dialog draw edge to edge by hiding the platform's status and navigation bar
 * background views (scaleX 0), clearing the margins and padding the framework gives the decor
 * view's first child, and adding its own coloured bar views under fixed ids. The navigation bar
 * height lives in one MutableLiveData stored as a tag on the decor view. It is fed by window
 * insets on VANILLA_ICE_CREAM and later, and otherwise by layout changes of the platform
 * navigationBarBackground view. getNavigationBarHeight, fitNavigationBar and the added bar view
 * read it. Layout listeners clear the margins and padding again after every layout of the
 * container.
 */
package com.bytedance.dreamina.ui.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.dreamina.ui.window.WindowInsetsUtils
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import java.util.Locale

/**
 * Ids of the bar views this file adds to the decor view; looking them up is also how repeated
 * setup calls detect that the view already exists.
 */
private const val STATUS_BAR_VIEW_ID = com.lemon.dreamina.R.id.status_bar_view
private const val NAVIGATION_BAR_VIEW_ID = com.lemon.dreamina.R.id.navigation_bar_view

/**
 * Tag keys: the immersive flag and the height LiveData are set on the decor view, the fit flag on
 * the content view.
 */
private const val KEY_HAS_IMMERSIVE_NAVIGATION_BAR = R.id.has_immersive_navigation
private const val KEY_VIEW_FIT_NAVIGATION_BAR = R.id.view_fit_navigation_bar
private const val KEY_NAVIGATION_HEIGHT_LIVE_DATA = R.id.navigation_height_live_data

private const val TRANSPARENT_COLOR = Color.TRANSPARENT
/**
 * Used in place of a transparent request on older API levels (below M for the status bar, below N
 * for the navigation bar).
 */
private const val SEMI_TRANSPARENT_COLOR = 0x7F000000
@SuppressLint("InternalInsetResource")
fun Activity.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the platform dimen is absent, so the height then falls back to
    // 0.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) {
        resources.getDimensionPixelSize(id)
    } else {
        0
    }
}

/**
 * Lazily creates one LiveData per window and caches it on the decor view, so later calls return
 * the same instance. A fresh instance has a null value until something publishes.
 */
fun Activity.getNavigationHeightLiveData(): LiveData<Int> {
    val liveData = window.decorView.getTag(KEY_NAVIGATION_HEIGHT_LIVE_DATA)
    if (liveData is LiveData<*>) {
        @Suppress("UNCHECKED_CAST")
        (liveData as? LiveData<Int>)?.let {
            return it
        }
    }
    return MutableLiveData<Int>().also {
        window.decorView.setTag(KEY_NAVIGATION_HEIGHT_LIVE_DATA, it)
    }
}

/**
 * 只能在设置 fitNavigationBar 或者 immersiveNavigationBar 后调用 会有异常
 */
fun Activity.getNavigationBarHeight(): Int {
    // A missing or non-Boolean tag counts as false. In immersive mode the last published height is
    // returned, or 0 if none was published yet.
    val hasImmersiveNavigationBar = window.decorView.getTag(KEY_HAS_IMMERSIVE_NAVIGATION_BAR) as? Boolean ?: false
    return if (hasImmersiveNavigationBar) {
        getNavigationHeightLiveData().value ?: 0
    } else {
        measureNavigationBarHeight()
    }
}

fun Activity.measureNavigationBarHeight(): Int {
    return try {
        // Prefers the laid-out height of the platform view, which is 0 before the first layout.
        // Without that view it reads the navigation_bar_height dimen, and any throw, such as a
        // resource lookup for identifier 0, yields 0.
        val navigationBarView = findViewById<View>(android.R.id.navigationBarBackground)
        navigationBarView?.height
            ?: resources.getDimensionPixelSize(resources.getIdentifier(
                "navigation_bar_height", "dimen", "android"
            ))
    } catch (e: Throwable) {
        0
    }
}

fun Activity.setStatusBarColor(@ColorInt color: Int) {
    // The view exists only after setImmersiveStatusBar has added it; otherwise the call does
    // nothing.
    val statusBarView = window.decorView.findViewById<View>(STATUS_BAR_VIEW_ID)
    if (color == TRANSPARENT_COLOR && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        statusBarView?.setBackgroundColor(SEMI_TRANSPARENT_COLOR)
    } else statusBarView?.setBackgroundColor(color)
}

fun Activity.setNavigationBarColor(@ColorInt color: Int) {
    val navBarView = window.decorView.findViewById<View>(NAVIGATION_BAR_VIEW_ID)
    // Only the requested colour, not the semi-transparent fallback, is also stored as a tag on the
    // bar view under its own id.
    if (color == TRANSPARENT_COLOR && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        navBarView?.setBackgroundColor(SEMI_TRANSPARENT_COLOR)
    }
    else navBarView?.let {
        it.setBackgroundColor(color)
        it.setTag(R.id.navigation_bar_view, color)
    }
}

/**
 * Left and right padding are always reset to 0 and the bottom padding is kept; the top becomes the
 * status bar height or 0.
 */
fun Activity.applyStatusBarPadding(fit: Boolean, content: View = findViewById<View>(android.R.id.content)) {
    if (fit) content.setPadding(0, getStatusBarHeight(), 0, content.paddingBottom)
    else {
        content.setPadding(0, 0, 0, content.paddingBottom)
    }
}
/**
 * The bottom padding takes the LiveData's current value, or 0 if none was published. The fit flag
 * on the view gates the observer, so a later call with false stops updates without removing it.
 * Each call on a FragmentActivity adds one more observer.
 */
fun Activity.fitNavigationBar(fit: Boolean, content: View = findViewById<View>(android.R.id.content)) {
    if (fit) {
        content.setPadding(0, content.paddingTop, 0, getNavigationHeightLiveData().value ?: 0)
        setViewFitNavigationBar(content, true)
    } else {
        content.setPadding(0, content.paddingTop, 0, 0)
        setViewFitNavigationBar(content, false)
    }
    if (this is FragmentActivity) {
        getNavigationHeightLiveData().observe(this) {
            if (content.isViewFitNavigationBar()) {
                content.setPadding(0, content.paddingTop, 0, it)
            }
        }
    }
}
fun View.isViewFitNavigationBar(): Boolean {
    // Only an explicit true tag counts; an absent tag means false.
    return getTag(KEY_VIEW_FIT_NAVIGATION_BAR) == true
}
fun setViewFitNavigationBar(view: View, fit: Boolean) {
    view.setTag(KEY_VIEW_FIT_NAVIGATION_BAR, fit)
}


/**
 * Publishes the bottom inset of the navigation bar type: a 126 px bottom bar publishes 126. It
 * writes only on change, to avoid redundant observer callbacks. The insets are returned unchanged.
 */
fun updateHeightFromInsets(
    heightLiveData: MutableLiveData<Int>,
    view: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val currentHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    val value = heightLiveData.value
    if (value == null || value != currentHeight) {
        heightLiveData.value = currentHeight
    }

    return insets
}

/**
 * 内容区域隐藏系统bar (状态栏), 支持切换刘海屏模式
 */
fun Activity.setImmersiveStatusBar() {
    // 刘海屏正常全面屏
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // On P and later, short-edges mode lets the window draw into the display cutout area.
        val lp = window.attributes
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = lp
    }

    // 沉浸状态栏,重写偏移属性
    val rootView = window.decorView as ViewGroup
    // The decor view's first child is the framework container; after each of its layouts the
    // listener strips any top margin or top padding set for the status bar.
    val container = rootView.getChildAt(0)
    container.addOnLayoutChangeListener { v, left, top, right, bottom,
                               oldLeft, oldTop, oldRight, oldBottom ->
        clearStatusBarTopMargin(
                container, this, v, left, top, right, bottom,
                oldLeft, oldTop, oldRight, oldBottom
        )
    }
    val contentView = findViewById<View>(android.R.id.content)
    // Drops the content view's top padding while keeping the bottom.
    contentView.setPadding(0, 0, 0, contentView.paddingBottom)

    // Guards against adding a second status bar view and hierarchy listener on repeated calls.
    if (window.decorView.findViewById<View>(STATUS_BAR_VIEW_ID) == null) {
        val statusBarView = View(window.context)
        statusBarView.id = STATUS_BAR_VIEW_ID
        val statusBarHeight = getStatusBarHeight()
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight)
        lp.gravity = Gravity.TOP
        statusBarView.layoutParams = lp
        (window.decorView as android.view.ViewGroup).addView(statusBarView)

        // 透明状态栏
        (window.decorView as android.view.ViewGroup).setOnHierarchyChangeListener(
            object : android.view.ViewGroup.OnHierarchyChangeListener {
                // A platform status bar background added later is collapsed to zero width, except
                // on MEIZU below O. The decor view holds a single hierarchy listener, so one set
                // later by setImmersiveNavigationBar replaces this one.
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child != null && child.id == android.R.id.statusBarBackground) {
                        if (Build.BRAND.uppercase(Locale.getDefault()) != "MEIZU" || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            child.scaleX = 0f
                        }
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {}
            }
        )
    }
    // Makes the added view transparent, or semi-transparent below M.
    setStatusBarColor(TRANSPARENT_COLOR)
}
/**
 * 内容区域隐藏系统bar (导航栏)
 */
fun Activity.setImmersiveNavigationBar() {
    val rootView = window.decorView as ViewGroup
    // The tag is set before the child check, so getNavigationBarHeight switches to the LiveData
    // even if setup returns early here.
    rootView.setTag(KEY_HAS_IMMERSIVE_NAVIGATION_BAR, true)
    val childCount = rootView.childCount
    val container = if (childCount > 0) rootView.getChildAt(0) ?: return else return
    // Resize the container with the window size
    rootView.observeWindowSize {
        container.layoutParams.width = it.width
        container.layoutParams.height = it.height
        container.requestLayout()
    }
    container.setPadding(0, container.paddingTop, 0, 0)
    // View 添加Layout变化监听，确保 window 属性没有被修改为错误值
    container.addOnLayoutChangeListener { v, left, top, right, bottom,
                               oldLeft, oldTop, oldRight, oldBottom ->
        clearNavigationBarBottomMargin(
            container, this, v, left, top, right, bottom,
            oldLeft, oldTop, oldRight, oldBottom
        )
    }

    // 沉浸导航栏 重写偏移属性
    val contentView = findViewById<View>(android.R.id.content)
    contentView.setPadding(0, contentView.paddingTop, 0, 0)
    // Clearing the fit flag stops earlier fitNavigationBar observers from padding the content
    // until it is called again with true.
    setViewFitNavigationBar(contentView, false)

    // Unless the bar view already exists, a fresh instance replaces any LiveData cached on the
    // decor view. Observers added through
    // getNavigationHeightLiveData before this call stay on the old instance, so call
    // fitNavigationBar afterwards.
    val liveData = window.decorView.findViewById<View>(NAVIGATION_BAR_VIEW_ID)
        ?.let { getNavigationHeightLiveData() as? MutableLiveData<Int> }
        ?: MutableLiveData<Int>().also { liveData ->
        liveData.value = 0
    }
    // Stores the chosen instance so that getNavigationHeightLiveData and getNavigationBarHeight
    // return it.
    window.decorView.setTag(KEY_NAVIGATION_HEIGHT_LIVE_DATA, liveData)
    // From API 35, insets drive the height, no bar view is added, and setNavigationBarColor is
    // skipped by the return.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        WindowInsetsUtils.setInsetsListener(window) { view, insets ->
            updateHeightFromInsets(liveData, view, insets)
        }
        return
    }
    else if (window.decorView.findViewById<View>(NAVIGATION_BAR_VIEW_ID) == null) {
        val navigationBarView = View(window.context)
        navigationBarView.id = NAVIGATION_BAR_VIEW_ID
        val navigationBarHeight = liveData.value ?: 0
        val lp =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, navigationBarHeight)
        lp.gravity = Gravity.BOTTOM
        navigationBarView.layoutParams = lp

        (window.decorView as android.view.ViewGroup).addView(navigationBarView)
        if (this is FragmentActivity) {
            // Resizes the bar view on each published height. Only a FragmentActivity can own the
            // observer; other activities keep the initial height.
            liveData.observe(this) {
                navigationBarView.layoutParams.also { lp ->
                    lp.height = liveData.value ?: 0
                    navigationBarView.layoutParams = lp
                }
            }
        }

        val statusBarView = window.decorView.findViewById<View>(android.R.id.statusBarBackground)
        val navigationBarBackgroundView =
            window.decorView.findViewById<View>(android.R.id.navigationBarBackground)
        // If both platform backgrounds already exist they are bound now. Otherwise they are bound
        // as they are added, through a hierarchy listener that replaces any one set by
        // setImmersiveStatusBar.
        if (statusBarView != null && navigationBarBackgroundView != null) {
            // previous view has added
            bindNavigationBarHeight(navigationBarView, liveData, statusBarView)
            bindNavigationBarHeight(navigationBarView, liveData, navigationBarBackgroundView)
        } else {
            (window.decorView as android.view.ViewGroup).setOnHierarchyChangeListener(object :
                android.view.ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    // Every added child is passed; bindNavigationBarHeight ignores all but the two
                    // bar background ids.
                    bindNavigationBarHeight(navigationBarView, liveData, child)
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {}
            })
        }
    }
    // Transparent, or semi-transparent below N.
    setNavigationBarColor(TRANSPARENT_COLOR)
}

fun Activity.setLightStatusBar(isLightMode: Boolean) {
    val window = this.window
    // Assigns the whole systemUiVisibility value, so other flags set earlier are cleared;
    // LAYOUT_STABLE is kept in both branches.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android6.0以后可以对状态栏文字颜色和图标进行修改
        if (isLightMode) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}

/**
 * The navigation background is hidden except on MEIZU below O; the status background is always
 * hidden.
 */
fun hideSystemBarBackground(view: View?) {
    if (view == null) {
        return
    }
    // Hide the system-drawn bar backgrounds
    if (view.id == android.R.id.navigationBarBackground) {
        if (Build.BRAND.uppercase(Locale.getDefault()) != "MEIZU" || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.scaleX = 0f
        }
    } else if (view.id == android.R.id.statusBarBackground) {
        view.scaleX = 0f
    }
}

/**
 * rootView is the app's own bar view; bringToFront raises it above its decor siblings. The
 * platform view's current height is published at once and then followed through a layout listener,
 * one more per call.
 */
fun bindNavigationBarHeight(
    rootView: View,
    heightLiveData: MutableLiveData<Int>,
    view: View?
) {
    if (view == null) {
        return
    }
    // Hide the system-drawn bar backgrounds
    if (view.id == android.R.id.navigationBarBackground) {
        if (Build.BRAND.uppercase(Locale.getDefault()) != "MEIZU" || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.scaleX = 0f
        }
        rootView.bringToFront()
        if (heightLiveData.value == null || heightLiveData.value != view.height) {
            heightLiveData.value = view.height
        }
        // navigationBarBackground view layout 变化时会引发该侦听器
        view.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onNavigationBarLayout(
                view, heightLiveData, v, left, top, right, bottom,
                oldLeft, oldTop, oldRight, oldBottom
            )
        }
    } else if (view.id == android.R.id.statusBarBackground) {
        view.scaleX = 0f
    }
}


/**
 * Publishes the visible navigation bar height; a height larger than the width is ignored.
 */
private fun onNavigationBarLayout(
    view: View,
    heightLiveData: MutableLiveData<Int>,
    layoutView: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
) {
    // Height is the laid-out height, or 0 when the view is not visible. A 1080 by 126 bottom bar
    // publishes 126, while a 126 by 2000 side bar is skipped.
    val newWidth = right - left
    val isVisible = view.visibility == View.VISIBLE
    val newHeight = if ((view.visibility == View.VISIBLE)) (bottom - top) else 0
    // A hidden bar has height 0, which never exceeds the width, so 0 is published.
    if (newHeight > newWidth) return // ignore
    BLog.log(
        "ActivityExtensions",
        "navigationBarBackground: width = $newWidth, height = $newHeight, isVisible = $isVisible"
    )

    // Writes only when the value changes, so observers are not re-notified with the same height.
    val value = heightLiveData.value
    if (value == null || value != newHeight) {
        heightLiveData.value = newHeight
    }
}

/**
 * Runs after every layout of the container; the listener passes the container itself as
 * layoutView, so assigning the params applies the margin change.
 */
private fun clearNavigationBarBottomMargin(
    container: View,
    activity: Activity,
    layoutView: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
) {
    // update margin
    val layoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
    // Changes are made only while the values are positive, so the layout they trigger finds
    // nothing left to clear.
    if (layoutParams.bottomMargin > 0) {
        layoutParams.bottomMargin = 0
        layoutView.layoutParams = layoutParams // updateViewLayout
    }

    // update padding
    if (container.paddingBottom > 0) {
        // Left and right padding are reset to 0 as well; the top padding is kept.
        container.setPadding(0, container.paddingTop, 0, 0)
        activity.findViewById<View>(android.R.id.content).requestLayout()
    }
}

/**
 * Same pattern as the navigation version, for the top margin and top padding.
 */
private fun clearStatusBarTopMargin(
    container: View,
    activity: Activity,
    layoutView: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
) {
    // update margin
    val layoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
    if (layoutParams.topMargin > 0) {
        layoutParams.topMargin = 0
        layoutView.layoutParams = layoutParams // updateViewLayout
    }

    // update padding
    if (container.paddingTop > 0) {
        // Left and right padding are reset to 0; the bottom padding is kept.
        container.setPadding(0, 0, 0, container.paddingBottom)
        activity.findViewById<View>(android.R.id.content).requestLayout()
    }
}

/**
 * Dialog variant: clears only the bottom margin, but all four paddings.
 */
private fun clearDialogMargin(
    container: View,
    dialog: Dialog,
    layoutView: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
) {
    // update margin
    val layoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
    if (layoutParams.bottomMargin > 0) {
        layoutParams.bottomMargin = 0
        layoutView.layoutParams = layoutParams // updateViewLayout
    }

    // update padding
    if (container.paddingTop > 0 || container.paddingBottom > 0) {
        container.setPadding(0, 0, 0, 0)
        dialog.findViewById<View>(android.R.id.content).requestLayout()
    }
}

/**
 * Does nothing for a dialog without a window. The navigation height is not tracked here; the
 * system backgrounds are only hidden.
 */
fun Dialog.applyImmersiveSystemBar() {
    val window = window ?: return
    // 沉浸导航栏 重写偏移属性
    val rootView = window.decorView as ViewGroup
    rootView.setTag(KEY_HAS_IMMERSIVE_NAVIGATION_BAR, true)
    val childCount = rootView.childCount
    val container = if (childCount > 0) rootView.getChildAt(0) ?: return else return
    container.setPadding(0, 0, 0, 0)
    // Receives the window height from observeWindowSize; the width is left untouched.
    fun onNavigationBarHeightChange(height: Int) {
        container.layoutParams.height = height
        container.requestLayout()
    }
    rootView.observeWindowSize { onNavigationBarHeightChange(it.height) }
    container.addOnLayoutChangeListener { view, left, top, right, bottom,
                                   oldLeft, oldTop, oldRight, oldBottom ->
        clearDialogMargin(
            container, this, view, left, top, right, bottom,
            oldLeft, oldTop, oldRight, oldBottom
        )
    }

    // If both backgrounds already exist they are hidden now; otherwise each is hidden as it is
    // added to the decor view.
    val statusBarView = (window.decorView as ViewGroup).findViewById<View>(android.R.id.statusBarBackground)
    val navigationBarView = (window.decorView as ViewGroup).findViewById<View>(android.R.id.navigationBarBackground)
    if (statusBarView != null && navigationBarView != null) {
        // previous view has added
        hideSystemBarBackground(statusBarView)
        hideSystemBarBackground(navigationBarView)
    } else {
        (window.decorView as android.view.ViewGroup).setOnHierarchyChangeListener(object :
            android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                hideSystemBarBackground(child)
            }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
    }
}
