/*
 * Positions player views over a scrolling list, either inside the container that the cache
 * manager's item gives for a play key, or over the window's decor view. Registered proxies are
 * kept in a list. Scroll and global-layout callbacks refresh the cache manager and lay out every
 * proxy again, unless a screen-mode switch has paused layout. Switching screen mode moves the
 * player view and stores the remaining work in a pending runnable. That runnable runs either at
 * once or from onConfigureChanged once the new orientation is reported.
 */
package com.bytedance.dreamina.attachplay

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.bytedance.dreamina.utils.log.BLog

/**
 * Listens to the view tree for global layout and scroll changes. With a null activity, no decor
 * view is found in init and shouldLayoutOnOrientationChange always returns false.
 */
class PlayerLayoutController(
    private val cacheManager: AttachableCacheManager,
    private val supplier: IAttachableListSupplier,
    private val activity: Activity?,
    private val isFullScreenEnabled: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
    /**
     * Registered proxies in insertion order. onPlayerCreated rejects duplicates, so each proxy is
     * laid out once per pass.
     */
    private val proxies = mutableListOf<AttachPlayerProxy<*>>()
    /**
     * Reused output buffer for computeLayoutRect. Its initial right and bottom are MATCH_PARENT
     * (-1), so width() and height() start at -1, which addView and the layout params read as match
     * parent.
     */
    private val layoutRect = Rect(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    private var decorView: ViewGroup? = null
    /**
     * Set back to true only in the non-full-screen branch of onOrientationChanged.
     */
    private var layoutReady = true // 切换屏幕模式期间为false，暂停布局
    /**
     * Last orientation reported through onConfigureChanged; shouldLayoutOnOrientationChange
     * compares it with the proxy's screen mode.
     */
    private var isPortrait = true
    /**
     * Deferred orientation layout from switchPlayerLayout. It is run and cleared either at once or
     * by onConfigureChanged, so it runs at most once.
     */
    private var pendingRunnable: Runnable? = null
    private var containerLayout: FrameLayout? = null

    /**
     * Upper bounds for player width and height in placeView.
     */
    private var screenWidth = 0
    private var screenHeight = 0


    init {
        // Both fields take the larger of the screen width and height, so one bound caps both
        // dimensions in either orientation; on a 1080 by 2400 screen both become 2400.
        screenWidth = AttachableUIUtils.getScreenWidth().coerceAtLeast(AttachableUIUtils.getScreenHeight())
        screenHeight = AttachableUIUtils.getScreenWidth().coerceAtLeast(AttachableUIUtils.getScreenHeight())
        findDecorView()
    }

    /**
     * Every scroll refreshes the cache manager's items and lays out all proxies, through
     * layoutPlayers with needLayout true.
     */
    override fun onScrollChanged() {
        onScrollRefresh(null)
    }

    fun clearProxies() {
        this.proxies.clear()
    }

    private fun findDecorView() {
        if (activity?.window != null) {
            decorView = activity.window.decorView as ViewGroup
        }
    }

    private fun layoutAll() {
        proxies.forEach { layoutProxy(it) }
    }

    /**
     * Copies the master view's layout params into containerLayout only when they differ. It then
     * lays out all proxies, refreshing the cache only when the params changed.
     */
    override fun onGlobalLayout() {
        val globalLayoutChanged = isLayoutParamsChanged()
        BLog.debug(TAG, "onGlobalLayout${hashCode()} globalChanged $globalLayoutChanged")
        if (globalLayoutChanged) {
            containerLayout?.layoutParams = supplier.getMasterView().layoutParams
        }
        layoutPlayers(null, globalLayoutChanged)
    }

    /**
     * onConfigureChanged calls this before running the pending layout, so placeView caps sizes
     * with the current values.
     */
    fun refreshScreenSize() {
        screenWidth = AttachableUIUtils.getScreenWidth().coerceAtLeast(AttachableUIUtils.getScreenHeight())
        screenHeight = AttachableUIUtils.getScreenWidth().coerceAtLeast(AttachableUIUtils.getScreenHeight())
        BLog.info(TAG, "refreshScreenSize mScreenWidth:$screenWidth mScreenHeight:$screenHeight")
    }


    /**
     * 在onGlobalLayout中判断master的大小变化
     */
    private fun isLayoutParamsChanged(): Boolean {
        // Returns false when no container layout exists. Otherwise both params are cast to
        // FrameLayout.LayoutParams, so other params types make the cast throw; gravity, all four
        // margins and the size are compared.
        containerLayout?.layoutParams ?: return false
        val newParams = supplier.getMasterView().layoutParams as FrameLayout.LayoutParams
        val oldParams = containerLayout?.layoutParams as FrameLayout.LayoutParams
        return newParams.gravity != oldParams.gravity
                || newParams.bottomMargin != oldParams.bottomMargin
                || newParams.leftMargin != oldParams.leftMargin
                || newParams.topMargin != oldParams.topMargin
                || newParams.rightMargin != oldParams.rightMargin
                || newParams.height != oldParams.height
                || newParams.width != oldParams.width
    }

    /**
     * A null supplier is passed on to cacheManager.refreshItems.
     */
    fun onScrollRefresh(listSupplier: IAttachableListSupplier?) {
        refreshPlayers(listSupplier)
    }

    private fun refreshPlayers(listSupplier: IAttachableListSupplier?) {
        layoutPlayers(listSupplier, true)
    }


    private fun findAttachableItem(playKey: String?): IAttachableItem<*>? {
        return this.cacheManager.getItem(playKey)
    }

    /**
     * A null argument keeps the current decor view, including the one taken from the activity's
     * window in init.
     */
    fun setDecorView(decorView: ViewGroup?) {
        decorView?.let {
            this.decorView = it
        }
    }

    /**
     * Only drops the proxy from the list; its view stays wherever it is attached.
     */
    fun removeProxy(playerProxy: AttachPlayerProxy<*>?) {
        playerProxy ?: return
        proxies.remove(playerProxy)
    }

    /**
     * Resolves the container lazily from the cache item for the proxy's play key, and returns
     * false when there is none, so callers skip placing the view. A container that is already set
     * is kept without checking it against the cache.
     */
    private fun ensureContainerAttached(playerProxy: AttachPlayerProxy<*>): Boolean {
        return if (playerProxy.getContainerView() == null) {
            playerProxy.setContainerView(findContainer(playerProxy))
            playerProxy.getContainerView() != null
        } else {
            true
        }
    }

    private fun findContainer(playerProxy: AttachPlayerProxy<*>): ViewGroup? {
        val attachableItem = findAttachableItem(playerProxy.getPlayKey())
        return if (attachableItem != null) {
            attachableItem.getPlayerContainer() as ViewGroup? // 获取上屏的view的指定父容器
        } else null
    }

    /**
     * Proxies whose isSmallScreen() is true go to layoutLargeScreen, which fills the item's
     * container. Others go to layoutSmallScreen, which places the view at the rect the proxy
     * computes.
     */
    private fun layoutProxy(playerProxy: AttachPlayerProxy<*>?) {
        if (playerProxy == null) return
        if (playerProxy.isSmallScreen()) {
            layoutLargeScreen(playerProxy)
        } else {
            layoutSmallScreen(playerProxy)
        }
    }

    /**
     * A missing player, player view or container returns without changing visibility. checkRect
     * throws IllegalStateException when the computed rect is inverted.
     */
    private fun layoutSmallScreen(playerProxy: AttachPlayerProxy<*>?) {
        if (playerProxy?.getPlayer() == null) return
        val playerView = playerProxy.getPlayerView() ?: return
        if (!ensureContainerAttached(playerProxy)) return
        playerProxy.computeLayoutRect(supplier, layoutRect)
        checkRect(layoutRect)
        placeView(playerProxy, layoutRect, playerView, playerProxy.getContainerView())
        AttachableUIUtils.setVisibility(playerView, View.VISIBLE)
    }

    /**
     * Unlike layoutSmallScreen, a missing cache item or container hides the player view with GONE
     * before returning.
     */
    private fun layoutLargeScreen(playerProxy: AttachPlayerProxy<*>?) {
        if (playerProxy?.getPlayer() == null) return
        val playerView = playerProxy.getPlayerView() ?: return
        val listItem = findAttachableItem(playerProxy.getPlayKey())
        if (listItem == null || !ensureContainerAttached(playerProxy)) {
            AttachableUIUtils.setVisibility(playerView, View.GONE)
            return
        }
        layoutInContainer(playerProxy, playerView, playerProxy.getContainerView())
    }

    /**
     * Records the orientation and refreshes the screen bounds before running any layout that
     * switchPlayerLayout deferred.
     */
    fun onConfigureChanged(isPortrait: Boolean) {
        BLog.info(TAG, "onConfigureChanged,isPortrait=$isPortrait")
        this.isPortrait = isPortrait
        refreshScreenSize()
        pendingRunnable?.run()
        pendingRunnable = null
    }

    /**
     * Returns true when the last reported orientation already matches the proxy's mode: portrait
     * with isSmallScreen() true, or landscape with it false. A null activity or proxy gives false.
     */
    private fun shouldLayoutOnOrientationChange(playerProxy: AttachPlayerProxy<*>?): Boolean {
        activity ?: return false
        playerProxy ?: return false
        BLog.info(TAG, "layoutPlayerOnOrientationChange,activityOrientation=${activity.requestedOrientation},lastIsPortrait=$isPortrait")
        return if (isPortrait) {
            if (playerProxy.isSmallScreen()) {
                BLog.info(TAG, "layoutPlayerOnOrientationChange,isSameOrientation,isSmallScreen=true")
                true
            } else {
                false
            }
        } else {
            if (!playerProxy.isSmallScreen()) {
                BLog.info(TAG, "layoutPlayerOnOrientationChange,isSameOrientation,isSmallScreen=false")
                true
            } else {
                false
            }
        }
    }


    /*------------------public API--------------------*/
    fun onPlayerCreated(playerProxy: AttachPlayerProxy<*>?) {
        // The proxy is added before the other checks, so one with a null play key or no cache item
        // stays registered and is laid out on later passes.
        playerProxy ?: return
        if (this.proxies.contains(playerProxy)) return
        this.proxies.add(playerProxy)
        cacheManager.refreshItems(null)
        val playKey = playerProxy.getPlayKey() ?: return
        val attachableItem = findAttachableItem(playKey)
        if (attachableItem == null) {
            BLog.warn(TAG, "onPlayerCreated attachableItem is null! playKey $playKey mContainerLayout $containerLayout\nplayerProxy ${AttachableUtils.toLogString(playerProxy)}")
            return
        }
        attachPlayer(playerProxy, playKey)
    }

    /**
     * Does nothing while a screen switch has set layoutReady to false, or when no proxy is
     * registered. needLayout decides whether the cache is refreshed first.
     */
    fun layoutPlayers(listSupplier: IAttachableListSupplier?, needLayout: Boolean) {
        if (!layoutReady) return
        if (proxies.isEmpty()) return
        if (needLayout) {
            cacheManager.refreshItems(listSupplier)
        }
        layoutAll()
    }


    /**
     * Returns early when the player view is missing or detached. When the proxy is not in
     * small-screen mode, the view is moved into the decor view at match-parent size and layout is
     * paused; otherwise only the switching flag is raised. The rest runs now if no wait is asked
     * for or the orientation already matches, else from onConfigureChanged.
     */
    fun switchPlayerLayout(playerProxy: AttachPlayerProxy<*>, needWaitConfigurationChanged: Boolean) {
        if (playerProxy.getPlayerView() == null) return
        playerProxy.getPlayerView()?.parent ?: run {
            return
        }
        val isFullScreen = playerProxy.isSmallScreen().not()
        val playerView = playerProxy.getPlayerView() as ViewGroup?
        if (isFullScreen) {
            // Stops scroll and global-layout passes from moving the view while it sits in the
            // decor view.
            layoutReady = false
            val parent = playerView?.parent as ViewGroup
            playerProxy.setSwitchingScreen(true)
            parent.removeView(playerView)
            decorView?.addView(playerView, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            playerProxy.setSwitchingScreen(false)
        } else {
            playerProxy.setSwitchingScreen(true)
        }
        // Replaces any earlier pending runnable, so only the latest switch is applied on the next
        // configuration change.
        pendingRunnable = Runnable {
            onOrientationChanged(isFullScreen, playerProxy, playerView)
        }

        var needScreenChanged = shouldLayoutOnOrientationChange(playerProxy)

        if (!needWaitConfigurationChanged || needScreenChanged) {
            pendingRunnable?.run()
            pendingRunnable = null
        }
    }


    /**
     * The full-screen branch uses the decor view as the container and places the view by its
     * computed rect. The other branch detaches the view, refreshes the cache, finds the list
     * container, clears the switching flag, fills that container and resumes layout.
     */
    private fun onOrientationChanged(isFullScreen: Boolean, playerProxy: AttachPlayerProxy<*>, playerView: ViewGroup?) {
        BLog.info(TAG, "orientation real change,isFullScreen=$isFullScreen")
        if (isFullScreen) {
            playerProxy.setContainerView(decorView)
            layoutSmallScreen(playerProxy)
        } else {
            if (playerView?.parent != null) {
                (playerView?.parent as ViewGroup).removeView(playerView)
            }
            // The items are refreshed before findContainer so that the lookup sees the current
            // list.
            cacheManager.refreshItems(null)
            playerProxy.setContainerView(findContainer(playerProxy))
            playerProxy.setSwitchingScreen(false)
            layoutLargeScreen(playerProxy)
            layoutReady = true
        }
    }

    private fun logViewInfo(prefix: String, view: View?) {
        if (!TextUtils.isEmpty(prefix) && view != null) {
            val sb = StringBuilder()
            sb.append(prefix).append(" x:").append(view.x).append(" y:").append(view.y)
                    .append(" top:").append(view.top)
                    .append(" left:").append(view.left).append("width:").append(view.width)
                    .append(" height:")
                    .append(view.height)
                    .append(" isVisible:").append(view.visibility == View.VISIBLE)
                    .append(" parent:").append(view.parent)
            BLog.info(TAG, sb.toString())
        }
    }

    /**
     * Small-screen proxies get the cached item's container and others get the decor view. Then
     * every proxy is laid out, not only this one.
     */
    private fun attachPlayer(playerProxy: AttachPlayerProxy<*>, playKey: String) {
        val playerViewContainer = findContainer(playerProxy)
        if (playerProxy.isSmallScreen()) {
            playerProxy.setContainerView(playerViewContainer)
        } else {
            playerProxy.setContainerView(decorView)
        }
        if (playerViewContainer != null) {
            logViewInfo("ViewContainer  playKey:$playKey", playerViewContainer)
        } else {
            BLog.info(TAG, "playerViewContainer = null")
        }
        layoutAll()
        logViewInfo("playerView: playKey:$playKey", playerProxy.getPlayerView())
    }

    /**
     * Hides the view when the proxy should not show it. If the view is already a child of the
     * container, only its visibility changes; otherwise it is added at match-parent size.
     */
    private fun layoutInContainer(playerProxy: AttachPlayerProxy<*>, playerView: View, playerViewContainer: ViewGroup?) {
        if (!playerProxy.shouldShowPlayer()) {
            AttachableUIUtils.setVisibility(playerView, View.GONE)
            return
        }
        AttachableUIUtils.setVisibility(playerView, View.VISIBLE)
        if (playerView.parent == playerViewContainer) return
        placeView(playerProxy, Rect(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), playerView, playerViewContainer)
    }

    /**
     * A MATCH_PARENT dimension compares the params value itself; any other compares the measured
     * size. Params width 300 with measured 300 against an expected 400 reports a change, while -1
     * against -1 does not. A null view or null params gives false.
     */
    private fun isSizeChanged(view: View?, expectedWidth: Int, expectedHeight: Int): Boolean {
        val p = view?.layoutParams ?: return false
        val isWidthChanged = if (p.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            p.width != expectedWidth
        } else {
            view.measuredWidth != expectedWidth
        }
        val isHeightChanged = if (p.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            p.height != expectedHeight
        } else {
            view.measuredHeight != expectedHeight
        }
        return isWidthChanged || isHeightChanged
    }

    fun switchScreenMode(attachPlayerProxy: AttachPlayerProxy<*>, isFullScreen: Boolean, tryDelayChangeOrientation: Boolean) {
        BLog.info(TAG, "switchScreenMode, isFullScreen = $isFullScreen,needWaitConfigurationChange=$tryDelayChangeOrientation")
        switchPlayerLayout(attachPlayerProxy, tryDelayChangeOrientation)
    }

    /**
     * The screen-bound cap leaves MATCH_PARENT (-1) and WRAP_CONTENT (-2) unchanged. A view in
     * another parent is moved here; one already in place is resized only when isSizeChanged says
     * so.
     */
    private fun placeView(playerProxy: AttachPlayerProxy<*>, rect: Rect, playerView: View?, playerViewContainer: ViewGroup?) {
        val newWidth = rect.width().coerceAtMost(screenWidth)
        val newHeight = rect.height().coerceAtMost(screenHeight)
        if (playerView?.parent != playerViewContainer) {
            if (playerView?.parent is ViewGroup) {
                (playerView.parent as ViewGroup).removeView(playerView)
            }
            playerViewContainer?.addView(playerView, newWidth, newHeight)
        } else {
            if (isSizeChanged(playerView, newWidth, newHeight)) {
                // Returning here also skips onLayoutChanged and the scroll offset.
                val layoutParams = playerView?.layoutParams ?: return
                layoutParams.width = newWidth
                layoutParams.height = newHeight
                playerView.requestLayout()
            }
        }
        playerProxy.onLayoutChanged()
        // Offsets all of the container's content by scrolling backwards. A rect at left 20 and top
        // 100 gives scrollTo(-20, -100), which shifts the children 20 right and 100 down.
        playerProxy.getContainerView()?.scrollTo(-rect.left, -rect.top)
    }

    companion object {
        private val TAG = buildTag("PlayerLayoutController")

        /**
         * Accepts a rect whose right is not before its left, or one starting at 0 whose right is
         * -1 or -2; the vertical check works the same way. (0, 0, -1, -1) passes, while (10, 0, 5,
         * 50) throws.
         */
        fun checkRect(rect: Rect) {
            val widthOk = rect.left == 0 && rect.right >= -2 || rect.right >= rect.left
            val heightOk = rect.top == 0 && rect.bottom >= -2 || rect.bottom >= rect.top
            if (!widthOk || !heightOk) {
                throw IllegalStateException("$rect is invalid, please check your player location")
            }
        }
    }
}
