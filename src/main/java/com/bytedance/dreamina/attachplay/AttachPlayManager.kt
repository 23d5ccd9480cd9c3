/*
 * Drives automatic video playback for items in a scrolling list: it tracks which child views of
 * the list container carry attachable items, ranks them by exposure, and keeps up to maxPlayCount
 * player proxies running for the top items while releasing the rest. Host lifecycle calls
 * (handleOnAttach through handleOnDetach) are recorded as bits in lifecycleStateMask and forwarded
 * to every active proxy, and proxies created later are replayed up to the current state. Data
 * changes, scroll idle, throttled scrolling and idle-looper callbacks all end in performTravels,
 * which releases off-screen players, compares the focus list with the previous one and starts new
 * plays. mActivePlayerProxyList is the shared state at the centre and may only be modified on the
 * main thread.
 */
package com.bytedance.dreamina.attachplay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.utils.log.BLog
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.WeakHashMap

/**
 * One object serves as the proxy callback, the data observer, the container's hierarchy listener
 * and the scroll listener, and every one of these paths ends in either a traversal or a player
 * release.
 */
class AttachPlayManager(builder: AttachableBuilder) :
    AttachPlayerProxy.IPlayerManagerCallback, IDataSetObserver, ViewGroup.OnHierarchyChangeListener,
    IAttachableListSupplier.OnScrollListener {
    companion object {
        val TAG = buildTag("AttachPlayManager")
        /**
         * Bound to the main looper, so work posted here runs on the thread that checkMainThread
         * requires.
         */
        private val mainHandler: Handler = Handler(Looper.getMainLooper())
    }

    /**
     * Replaced in handleOnAttach when the component's activity differs, and set to null in
     * handleOnDetach; DelayIdleHandler skips its traversal while this is null.
     */
    protected var mActivity: Activity?
    private val mActivePlayerProxyList: MutableList<AttachPlayerProxy<*>> =
        ArrayList<AttachPlayerProxy<*>>()
    /**
     * Built over the list supplier and invalidated whenever a child view is added or removed; it
     * supplies the sorted attachables, item-by-key and key-by-item lookups, and the
     * computing-layout check.
     */
    private var mCacheManager: AttachableCacheManager
    protected val mComponent: Component<*>
    /**
     * Maps each bound container view to its supplier so the hierarchy callbacks can find the
     * supplier of a parent; weak keys let a dropped container leave the map.
     */
    private val mViewGroupSuppliers: WeakHashMap<View?, IAttachableListSupplier?> =
        WeakHashMap<View?, IAttachableListSupplier?>()
    /**
     * Caches child view to item; onChildViewRemoved relies on this cache because removal lookups
     * never resolve a new item.
     */
    private val mViewItems: WeakHashMap<View?, IAttachableItem<*>?> =
        WeakHashMap<View?, IAttachableItem<*>?>()

    /**
     * Focus list from the last traversal that changed focus; it is cleared on pause, on every
     * proxy release and when startNewPlays counts nothing, so the next traversal treats focus as
     * changed and tries again.
     */
    private var mLastFocusedAttachables = LinkedList<IAttachableItem<*>?>()

    /**
     * Starts true only when the component wraps an Activity and is later set by
     * onVisibilityChange; it gates the start, resume, pause and stop dispatches and traversals.
     */
    protected var mIsVisible: Boolean = false
    /**
     * Set to the proxy that asked for full screen, or to the newest proxy created; while it is
     * non-null, switchCurrentPlayer does nothing.
     */
    private var mCurrentPlayerProxy: AttachPlayerProxy<*>? = null
    protected val mExposureRateSorter: ExposureRateSorter
    private val mListSupplier: IAttachableListSupplier
    private val mLifeCycleHelper: LifeCycleHelper?
    private var mTravelsPostRunnable: TravelsPostRunnable? = null
    /**
     * Holds an event receiver per play key; receivers are created in createAndAddPlayer and
     * released in onReleasePlayerProxy.
     */
    private val mPlayerEventDispatcher: PlayerEventDispatcher?

    var playerLayoutController: PlayerLayoutController
    /**
     * Wall-clock milliseconds of the last traversal triggered from onScrolled while throttling is
     * on.
     */
    protected var lastTravelTime: Long = 0

    /**
     * A preload kept back while the list scrolls; it runs when the scroll state returns to idle.
     */
    protected var mPendingPreloadRunnable: PendingPreloadRunnable? = null
    /**
     * Bit (1 shl state) is set for each state dispatched since the last reset, e.g. start plus
     * resume gives 16 or 32 = 48; it is reset in handleOnAttach and at the end of
     * handleOnDestroyView.
     */
    var lifecycleStateMask: Int = 0

    /**
     * Becomes false when a player switches to full screen; while false, data-change traversals are
     * skipped and the maxPlayCount cap in loadVideoIfAllowed is not applied.
     */
    protected var isSmallScreenMode: Boolean = true
    /**
     * Caps both the number of active players in small-screen mode and how many items startNewPlays
     * counts per traversal.
     */
    var maxPlayCount: Int

    /**
     * When true, onScrolled also runs traversals during scrolling, at most once every 300 ms.
     */
    private var throttleEnabled: Boolean = false


    /**
     * When false, performTravels refreshes visibility and then returns without touching any
     * players.
     */
    var isEnableTravels: Boolean = true


    /**
     * Properties declared above are already initialized here, and bindSupplier runs last because
     * its child scan calls bindItem, which needs mCacheManager and mPlayerEventDispatcher in
     * place.
     */
    init {
        prepareBuilder(builder)
        this.mActivity = builder.getActivity()
        this.mComponent = builder.getComponent()
        this.maxPlayCount = builder.getMaxPlayCount()
        // A Fragment-hosted manager therefore starts hidden and waits for onVisibilityChange
        // before lifecycle states reach its proxies.
        this.mIsVisible = mComponent.getValue() is Activity

        // A builder without a list supplier throws here.
        this.mListSupplier = builder.getListSupplier()!!
        this.mCacheManager = AttachableCacheManager(this.mListSupplier)

        this.mLifeCycleHelper = LifeCycleHelper(this)

        this.mExposureRateSorter = ExposureRateSorter(this.mCacheManager, builder.getExposureStrategy())
        this.mPlayerEventDispatcher = PlayerEventDispatcher(this.mCacheManager)
        this.playerLayoutController = PlayerLayoutController(
            this.mCacheManager,
            this.mListSupplier,
            this.mActivity,
            builder.getLayoutConfig()
        )
        playerLayoutController.setDecorView(builder.getDecorView())

        this.bindSupplier(this.mListSupplier)
    }

    fun prepareBuilder(builder: AttachableBuilder) {
        builder.prepare()
    }

    fun getActivePlayerProxies(): MutableList<AttachPlayerProxy<*>> {
        return mActivePlayerProxyList
    }

    fun isVisible(): Boolean {
        return mIsVisible
    }

    fun getComponent(): Component<*> {
        return mComponent
    }

    /**
     * The mask is reset first, and the new activity is handed to the existing proxies before state
     * 0 is dispatched, so onAttach observers see the current activity.
     */
    fun handleOnAttach() {
        lifecycleStateMask = 0
        BLog.error(TAG, "handleOnAttach " + this.hashCode())
        if (mComponent.getActivity() != mActivity) {
            mActivity = mComponent.getActivity()
            for (playerProxy in mActivePlayerProxyList) {
                playerProxy.updateActivity(mActivity)
            }
        }
        this.onActivityAttached(mActivity)
        this.dispatchLifecycleChange(0)
    }

    fun onActivityAttached(activity: Activity?) { // empty implementation
    }

    fun onScreenOrientationChanged(isLandscape: Boolean) { // empty implementation
    }

    fun handleOnCreate() {
        BLog.error(TAG, "handleOnCreate " + this.hashCode())
        this.dispatchLifecycleChange(1)
    }

    fun handleOnCreateView() {
        BLog.error(TAG, "handleOnCreateView " + this.hashCode())
        this.dispatchLifecycleChange(2)

        VisibilityChecker.addManager(this)
    }

    fun handleOnActivityCreate() {
        BLog.error(TAG, "handleOnActivityCreate " + this.hashCode())
        this.dispatchLifecycleChange(3)
    }

    /**
     * Clearing the stop bit lets handleOnDestroyView dispatch stop later if no stop followed this
     * start.
     */
    fun handleOnStart() {
        BLog.error(TAG, "handleOnStart " + this.hashCode())
        // clears the "stopped" flag (1 shl 7)
        this.removeLifecycleState(128)
        if (mIsVisible) {
            this.onHostStarted()
            this.dispatchLifecycleChange(4)
        }
    }

    fun addLifecycleState(state: Int) {
        lifecycleStateMask = lifecycleStateMask or state
    }

    fun removeLifecycleState(state: Int) {
        lifecycleStateMask = lifecycleStateMask and state.inv()
    }

    /**
     * Example: after start, resume and pause, bits 4, 5 and 6 are set; a second resume clears bit
     * 6, so a destroy view without another pause would dispatch pause and stop.
     */
    fun handleOnResume() {
        BLog.error(TAG, "handleOnResume " + this.hashCode())
        // clears the "paused" flag (1 shl 6)
        this.removeLifecycleState(64)
        if (mIsVisible) {
            this.onHostResumed()
            playerLayoutController.refreshScreenSize()
            this.dispatchLifecycleChange(5)
        }
    }

    /**
     * Called before every traversal and load, so visibility is rechecked just before playback
     * decisions are made.
     */
    fun updateVisibility() {
        if (!VisibilityChecker.containsManager(this)) {
            VisibilityChecker.addManager(this)
        } else {
            VisibilityChecker.refreshActivityManagers(mComponent.getActivity())
        }
    }

    /**
     * Example: with lifecycle state 5, becoming visible dispatches 4 then 5 (start, resume) and
     * becoming hidden dispatches 6 then 7 (pause, stop); visible at a state below 4, or hidden at
     * 7 or later, dispatches nothing.
     */
    fun onVisibilityChange(visible: Boolean) {
        mIsVisible = visible
        BLog.error(TAG, "onVisibilityChange, isVisible=$visible")
        var nowState = this.getLifecycleState()
        val endState: Int = if (visible) nowState else 7
        // visible: replay from start up to the current state; hidden: run the remaining states up to stop
        nowState = if (visible) 4 else nowState + 1

        var i = nowState
        while (i <= endState) {
            this.dispatchLifecycleChange(i)
            i++
        }
        // Only becoming visible triggers preloads for every active proxy's key.
        if (visible) {
            for (playerProxy in mActivePlayerProxyList) {
                val playKey = playerProxy.getPlayKey()
                this.preLoadPlayer(playKey)
                this.preLoadData(playKey)
            }
        }
    }

    fun onHostResumed() { // empty implementation
    }

    fun onHostStarted() { // empty implementation
    }

    fun onHostStopped() { // empty implementation
    }

    fun onHostPaused() { // empty implementation
    }

    fun handleOnPause() {
        BLog.error(TAG, "handleOnPause " + this.hashCode())
        if (mIsVisible) {
            this.onHostPaused()
            this.dispatchLifecycleChange(6)
        }
    }

    fun handleOnOrientationLandscape() {
        BLog.error(TAG, "handleOnOrientationLandscape " + this.hashCode())
        this.onScreenOrientationChanged(true)
        playerLayoutController.onConfigureChanged(false)
        this.dispatchLifecycleChange(11)
    }

    fun handleOnOrientationPortrait() {
        BLog.error(TAG, "handleOnOrientationPortrait " + this.hashCode())
        this.onScreenOrientationChanged(false)
        playerLayoutController.onConfigureChanged(true)
        this.dispatchLifecycleChange(12)
    }

    fun handleOnStop() {
        BLog.error(TAG, "handleOnStop " + this.hashCode())
        if (mIsVisible) {
            this.onHostStopped()
            this.dispatchLifecycleChange(7)
        }
    }

    /**
     * Every proxy is walked through start to stop before destroy view, filling in only the steps
     * missing from the mask; e.g. with bits 4 and 5 set, only pause and stop run, and a manager
     * that was never visible runs all four.
     */
    fun handleOnDestroyView() {
        BLog.error(TAG, "handleOnDestroyView " + this.hashCode())
        // run start..stop for states that were never reached
        for (state in 4 until 8) {
            if (!this.hasLifecycleState(1 shl state)) {
                this.dispatchPendingState(state)
                this.dispatchLifecycleChange(state)
            }
        }
        this.onViewDestroyed()
        this.dispatchLifecycleChange(8)
        // The mask is cleared after unregistering, so the next attach starts from an empty record.
        VisibilityChecker.removeManager(this)
        lifecycleStateMask = 0
    }

    fun onViewDestroyed() { // empty implementation
    }

    /**
     * Calls the host hook matching the state; states other than 0 and 4 to 7 have no hook.
     */
    fun dispatchPendingState(state: Int) {
        when (state) {
            0 -> this.onActivityAttached(mActivity)
            4 -> this.onHostStarted()
            5 -> this.onHostResumed()
            6 -> this.onHostPaused()
            7 -> this.onHostStopped()
        }
    }

    /**
     * Players are released before state 9 is recorded; state 9 has no proxy mapping, so it only
     * sets its mask bit.
     */
    fun handleOnDestroy() {
        BLog.error(TAG, "handleOnDestroy " + this.hashCode())
        this.releaseAll()
        this.dispatchLifecycleChange(9)
    }

    fun handleOnDetach() {
        BLog.error(TAG, "handleOnDetach " + this.hashCode())
        this.dispatchLifecycleChange(10)
        mActivity = null
    }

    fun releaseAll() {
        this.releaseResources()
        this.releaseAllPlayers()
    }

    /**
     * Takes a bit mask rather than a state number; callers pass 1 shl state.
     */
    fun hasLifecycleState(state: Int): Boolean {
        return (lifecycleStateMask and state) != 0
    }

    /**
     * isResumed compares this value with 5, and both loadVideoIfAllowed and DelayIdleHandler
     * require it.
     */
    fun getLifecycleState(): Int {
        return if (mLifeCycleHelper != null) mLifeCycleHelper!!.getLifeCycleState() else 9
    }

    fun isResumed(): Boolean {
        return this.getLifecycleState() == 5
    }

    // Lifecycle states: 0 attach, 1 create, 2 create view, 3 activity created, 4 start, 5 resume,
    // 6 pause, 7 stop, 8 destroy view, 9 destroy, 10 detach, 11 landscape, 12 portrait.
    fun dispatchLifecycleChange(state: Int) {
        BLog.error(TAG, "dispatchLifecycleChange: state = $state, " + this.hashCode())
        this.addLifecycleState(1 shl state)
        // Clearing on pause means the first traversal after resume always sees a changed focus and
        // restarts plays.
        if (state == 6) {
            mLastFocusedAttachables.clear()
        }

        // Only states 0 and 4 to 8 reach proxies; creation, destroy, detach and orientation states
        // are recorded in the mask only.
        for (proxy in mActivePlayerProxyList) {
            this.dispatchLifecycleToPlayer(state, proxy)
        }
    }

    fun dispatchLifecycleToPlayer(state: Int, proxy: AttachPlayerProxy<*>) {
        when (state) {
            0 -> proxy.onAttach()
            4 -> proxy.onStart()
            5 -> proxy.onResume()
            6 -> proxy.onPause()
            7 -> proxy.onStop()
            8 -> proxy.onDestroyView()
        }
    }

    /**
     * Both bounds are inclusive, e.g. (4, 5) sends onStart then onResume; a start above the end,
     * such as 4 with lifecycle state 3, sends nothing.
     */
    fun dispatchLifecycleRange(proxy: AttachPlayerProxy<*>, startState: Int, endState: Int) {
        if (startState > endState) {
            return
        }
        var i: Int = startState
        while (true) {
            this.dispatchLifecycleToPlayer(i, proxy)
            if (i == endState) {
                return
            }
            i++
        }
    }

    /**
     * Insert, change and payload-change notifications pass true, which releases players whose keys
     * left the data first; removal and move pass false and only schedule the delayed traversal.
     */
    override fun onChanged(supplier: IAttachableListSupplier?) {
        this.performTraversalOnDataChanged(supplier, true)
    }

    override fun onItemRangeInserted(
        supplier: IAttachableListSupplier?,
        positionStart: Int,
        itemCount: Int
    ) {
        this.performTraversalOnDataChanged(supplier, true)
    }

    override fun onItemRangeRemoved(
        supplier: IAttachableListSupplier?,
        positionStart: Int,
        itemCount: Int
    ) {
        this.performTraversalOnDataChanged(supplier, false)
    }

    override fun onItemRangeChanged(
        supplier: IAttachableListSupplier?,
        positionStart: Int,
        itemCount: Int
    ) {
        this.performTraversalOnDataChanged(supplier, true)
    }

    override fun onItemRangeMoved(
        supplier: IAttachableListSupplier?,
        fromPosition: Int,
        toPosition: Int,
        itemCount: Int
    ) {
        this.performTraversalOnDataChanged(supplier, false)
    }

    override fun onItemRangeChangedWithPayload(
        supplier: IAttachableListSupplier?,
        positionStart: Int,
        payload: Any?,
        itemCount: Int
    ) {
        this.performTraversalOnDataChanged(supplier, true)
    }

    /**
     * Every event, including the two handled here, is forwarded to the dispatcher under the
     * proxy's play key after local handling.
     */
    override fun onPlayerEvent(
        playerProxy: AttachPlayerProxy<*>,
        eventType: Int,
        eventData: Any?
    ) {
        when (eventType) {
            // switch screen mode
            10001 -> {
                // Example: proxy P sends isSmallScreen false; with no current proxy, every other
                // player is released and P becomes current; if the manager was in small-screen
                // mode it switches and the controller receives full screen true. A null payload
                // means small screen in portrait.
                val switchScreenMode = eventData as SwitchScreenMode?
                val shouldBeSmallScreen: Boolean
                val shouldBeLandscapeMode: Boolean
                when {
                    switchScreenMode != null -> {
                        shouldBeSmallScreen = switchScreenMode.isSmallScreen
                        when {
                            !shouldBeSmallScreen -> {
                                this.switchCurrentPlayer(playerProxy)
                            }
                            else -> {
                                mCurrentPlayerProxy = null
                            }
                        }
                        shouldBeLandscapeMode = switchScreenMode.isLandscape
                    }
                    else -> {
                        shouldBeSmallScreen = true
                        mCurrentPlayerProxy = null
                        shouldBeLandscapeMode = false
                    }
                }
                // Only a real mode change re-lays out, so repeated identical events are ignored.
                if (isSmallScreenMode != shouldBeSmallScreen) {
                    isSmallScreenMode = shouldBeSmallScreen
                    this.updateLayoutMode(playerProxy, isSmallScreenMode, shouldBeLandscapeMode)
                }
            }
            // release the player with the given play key
            10002 -> {
                // A null or empty key finds no proxy, so nothing is released.
                val key = eventData as String?
                val releaseProxy = findPlayerProxy(key)
                if (releaseProxy != null) {
                    releaseProxy.release()
                }
            }
            else -> { // empty branch
            }
        }
        if (mPlayerEventDispatcher != null) {
            mPlayerEventDispatcher!!.dispatchEvent(playerProxy.getPlayKey(), eventType, eventData)
        }
    }

    /**
     * Broadcasts an event to every active proxy, unlike onPlayerEvent, which starts from a single
     * proxy.
     */
    fun dispatchPlayerEvent(eventType: Int, eventData: Any?) {
        for (playerProxy in getActivePlayerProxies()) {
            playerProxy.dispatchEvent(eventType, eventData)
        }
    }

    /**
     * The other proxies are gathered before any release, so the scan of mActivePlayerProxyList
     * finishes before onReleasePlayerProxy, which removes from that list, can run.
     */
    fun switchCurrentPlayer(playerProxy: AttachPlayerProxy<*>) {
        if (mCurrentPlayerProxy != null) {
            return
        }
        val toRelease: MutableList<AttachPlayerProxy<*>> = ArrayList()
        for (item in mActivePlayerProxyList) {
            if (item != playerProxy) {
                toRelease.add(item)
            }
        }
        for (item in toRelease) {
            item.release()
        }
        mCurrentPlayerProxy = playerProxy
    }

    /**
     * A linear scan returns the first proxy whose key matches; items without a key never match.
     */
    fun findPlayerProxy(key: String?): AttachPlayerProxy<*>? {
        if (TextUtils.isEmpty(key)) {
            return null
        }
        for (playerProxy in mActivePlayerProxyList) {
            if (playerProxy.getPlayKey() == key) {
                return playerProxy
            }
        }
        return null
    }

    /**
     * The controller takes a full-screen flag, so the small-screen flag is inverted when passed
     * on.
     */
    fun updateLayoutMode(
        attachPlayerProxy: AttachPlayerProxy<*>,
        isSmallScreenMode: Boolean,
        isLandscapeScreen: Boolean
    ) {
        playerLayoutController.switchScreenMode(
            attachPlayerProxy,
            !isSmallScreenMode,
            isLandscapeScreen
        )
    }

    /**
     * Unbinding stops any further data, scroll and hierarchy callbacks from reaching this manager.
     */
    fun releaseResources() {
        playerLayoutController.clearProxies()
        unbindSupplier(mListSupplier)
        // Drops every pending post this manager made on the shared handler, including the delayed
        // traversal after data changes.
        mainHandler.removeCallbacksAndMessages(this)
    }

    /**
     * The deferred preload runs before the traversal, so the last loaded key is preloaded even if
     * the traversal changes the players.
     */
    override fun onScrollStateChanged(supplier: IAttachableListSupplier?, scrollState: Int) {
        // 0: idle
        if (scrollState == 0) {
            BLog.error(TAG, "onScrollStateChanged IDLE")

            this.runPendingPreload()
            scheduleTravel(supplier)
        }
    }

    fun runPendingPreload() {
        if (mPendingPreloadRunnable != null) {
            mPendingPreloadRunnable!!.run()
            mPendingPreloadRunnable = null
        }
    }

    /**
     * Example with throttling on: a traversal at 1000 ms, a scroll at 1250 ms (250 ms later) is
     * skipped, and a scroll at 1301 ms runs one and sets lastTravelTime to 1301.
     */
    override fun onScrolled(supplier: IAttachableListSupplier?) {
        playerLayoutController.onScrollRefresh(supplier)
        if (throttleEnabled) {
            val currentTime = System.currentTimeMillis()
            val timeSinceLastTravel = currentTime - lastTravelTime
            if (timeSinceLastTravel > 300L) {
                lastTravelTime = currentTime
                scheduleTravel(supplier)
            }
        }
    }

    /**
     * Clearing the focus list makes the next traversal restart plays for the remaining items; the
     * proxy is removed from the layout, the active list, its view and the dispatcher.
     */
    override fun onReleasePlayerProxy(playerProxy: AttachPlayerProxy<*>) {
        this.checkMainThread()
        mLastFocusedAttachables.clear()
        playerLayoutController.removeProxy(playerProxy)

        BLog.error(TAG, "onReleasePlayerProxy, proxy=" + playerProxy.hashCode())
        mActivePlayerProxyList.remove(playerProxy)
        playerProxy.releaseView()

        // release event receiver
        if (mPlayerEventDispatcher != null) {
            mPlayerEventDispatcher!!.releaseReceiver(playerProxy)
        }
    }

    /**
     * The supplier is stored before the existing children are scanned, because onChildViewAdded
     * looks it up by parent; the scan covers children present before the hierarchy listener is
     * wrapped in. A null supplier or container only logs.
     */
    fun bindSupplier(supplier: IAttachableListSupplier?) {
        if (supplier != null) {
            supplier.registerDataObserver(this)
            supplier.addScrollListener(this)
            val viewGroup: ViewGroup? = supplier.getContainerView()
            if (viewGroup != null) {
                mViewGroupSuppliers.put(viewGroup, supplier)
                for (i in 0..<viewGroup.childCount) {
                    this.onChildViewAdded(viewGroup, viewGroup.getChildAt(i))
                }
                OnHierarchyChangeWrapper.wrapListener(viewGroup, this)
                return
            }
        }
        BLog.error(TAG, "bindIAttachableSupplier,adapter view is null!")
    }

    /**
     * Reverses bindSupplier and puts the container's previous hierarchy listener back.
     */
    fun unbindSupplier(supplier: IAttachableListSupplier?) {
        if (supplier != null) {
            supplier.unregisterDataObserver(this)
            supplier.removeScrollListener(this)
            val viewGroup: ViewGroup? = supplier.getContainerView()
            mViewGroupSuppliers.remove(viewGroup)
            OnHierarchyChangeWrapper.restoreListener(viewGroup)
        }
    }

    /**
     * Resolves the item, caching it in mViewItems, and binds it when the child holds one.
     */
    override fun onChildViewAdded(parent: View, child: View) {
        val item = getAttachableItem(
            parent,
            child,
            mViewGroupSuppliers.get(parent),
            false
        )
        if (item != null) {
            bindItem(item)
        }
    }

    /**
     * The cache is invalidated because the set of on-screen items changed; a receiver is attached
     * only when the dispatcher already has one for the item's key.
     */
    fun bindItem(attachableItem: IAttachableItem<*>) {
        mCacheManager.invalidate()
        this.getPlayerEventReceiver(attachableItem)?.let { attachableItem.setPlayerEventReceiver(it) }
        attachableItem.setAttachPlayManager(this)
    }

    fun getPlayerEventReceiver(item: IAttachableItem<*>?): IPlayerEventReceiver<IPlayStateCallback?>? {
        return this.getEventReceiver(
            this.getPlayKey(item)
        )
    }

    /**
     * The cache is tried first, and an empty result falls back to AttachableUtils with position
     * -1.
     */
    fun getPlayKey(item: IAttachableItem<*>?): String? {
        if (item == null) {
            return null
        }
        val key: String? = mCacheManager.getPlayKey(item)
        return if (TextUtils.isEmpty(key)) AttachableUtils.getPlayKey(
            mListSupplier,
            -1,
            item
        ) else key
    }

    /**
     * Returns null for an empty key or when no dispatcher exists.
     */
    fun getEventReceiver(playKey: String?): IPlayerEventReceiver<IPlayStateCallback?>? {
        return if (!TextUtils.isEmpty(playKey) && mPlayerEventDispatcher != null) mPlayerEventDispatcher?.getReceiver(
            playKey!!
        ) else null
    }

    /**
     * The cleanUp flag limits the lookup to the cache, so a child never resolved to an item
     * releases nothing.
     */
    override fun onChildViewRemoved(parent: View, child: View) {
        val item = getAttachableItem(
            parent,
            child,
            mViewGroupSuppliers.get(parent),
            true
        )
        mViewItems.remove(child)
        if (item != null) {
            mCacheManager.invalidate()
            this.releasePlayerForItem(item)
        }
    }

    /**
     * Releases the player for the item's key, if one is active.
     */
    fun releasePlayerForItem(item: IAttachableItem<*>) {
        val playerProxy = this.findPlayerProxy(getPlayKey(item))
        if (playerProxy != null) {
            playerProxy.release()
        }
    }

    /**
     * Runs a traversal once the looper is idle, or after the configured delay if that is enabled,
     * whichever comes first.
     */
    fun postIdleTravel(supplier: IAttachableListSupplier? = mListSupplier) {
        // The idle handler and the delayed timeout share one object; whichever fires first cancels
        // the other, e.g. with a 200 ms delay on a busy looper the timeout runs at +200 ms and
        // removes the idle handler.
        val idleHandler = DelayIdleHandler(this, supplier)
        Looper.myQueue().addIdleHandler(idleHandler)
        if (AttachableConfig.isDelayTravelEnabled()) {
            mainHandler.postAtTime(
                idleHandler,
                this,
                SystemClock.uptimeMillis() + AttachableConfig.getTravelDelay()
            )
        }
    }

    /**
     * A single reused instance that is posted to the scroll container; the supplier from the
     * latest schedule wins.
     */
    inner class TravelsPostRunnable : Runnable {
        private var supplier: IAttachableListSupplier? = null

        override fun run() {
            performTravels(supplier)
        }

        fun setSupplier(s: IAttachableListSupplier?) {
            supplier = s
        }
    }

    /**
     * Weak references keep a pending idle or timeout callback from holding the manager or supplier
     * alive.
     */
    class DelayIdleHandler(
        controller: AttachPlayManager,
        supplier: IAttachableListSupplier?
    ) : MessageQueue.IdleHandler, Runnable {
        private val managerRef: WeakReference<AttachPlayManager>
        private val supplierRef: WeakReference<IAttachableListSupplier?>
        private var hasRun = false

        init {
            this.managerRef = WeakReference<AttachPlayManager>(controller)
            this.supplierRef = WeakReference<IAttachableListSupplier?>(supplier)
        }

        /**
         * Returning false removes this idle handler after one call, and the pending timeout is
         * also cancelled.
         */
        override fun queueIdle(): Boolean {
            this.removeRunnable()
            this.performDelayedTraversal()
            return false
        }

        /**
         * Timeout path: the idle handler is removed so it cannot trigger a second traversal.
         */
        override fun run() {
            this.removeIdleHandler()
            this.performDelayedTraversal()
        }

        fun removeIdleHandler() {
            Looper.myQueue().removeIdleHandler(this)
        }

        fun removeRunnable() {
            mainHandler.removeCallbacks(this)
        }

        /**
         * hasRun limits the traversal to at most one run; it needs a live manager with an
         * activity, in the resumed state, and a live supplier.
         */
        fun performDelayedTraversal() {
            if (hasRun) {
                return
            }
            hasRun = true
            val manager = managerRef.get()
            val supplier = supplierRef.get()
            if (manager != null && manager.mActivity != null && manager.isResumed() && supplier != null) {
                BLog.error(TAG, "performTraversalDelay")
                manager.scheduleTravel(supplier)
            }
        }
    }

    fun performTraversalOnDataChanged(
        supplier: IAttachableListSupplier?,
        isHierarchyChanged: Boolean
    ) {
        BLog.error(TAG, "performTraversalOnDataChanged")
        if (!isSmallScreenMode) {
            return
        }
        // Stale players are released immediately, while new plays wait for the delayed traversal.
        if (isHierarchyChanged) {
            this.releaseStalePlayers()
        }
        // mainHandler lives in the companion, so this drops only the pending posts made by this
        // manager, including its DelayIdleHandler timeouts. Repeated data changes within 600 ms therefore collapse into
        // one delayed traversal. For example, changes at 0 ms and 400 ms give a single traversal
        // at about 1000 ms.
        mainHandler.removeCallbacksAndMessages(this)
        mainHandler.postAtTime({
            postIdleTravel(supplier)
            for (playerProxy in mActivePlayerProxyList) {
                val playKey = playerProxy.getPlayKey()
                this.preLoadPlayer(playKey)
                this.preLoadData(playKey)
            }
        }, this, SystemClock.uptimeMillis() + 600L)
    }

    /**
     * Iterates a copy, so releases that remove proxies from the active list do not disturb the
     * loop.
     */
    fun releaseAllPlayers() {
        for (playerProxy in ArrayList<AttachPlayerProxy<*>>(
            mActivePlayerProxyList
        )) {
            playerProxy.release()
        }
    }

    /**
     * The play keys are not queried when no player is active.
     */
    fun releaseStalePlayers() {
        if (mActivePlayerProxyList.size > 0) {
            val playKeys: Collection<String?>? =
                AttachableUtils.getPlayKeys(mListSupplier)
            this.releaseNoLongerExistPlayers(playKeys)
        }
    }

    /**
     * Example: keys {a, b} with proxies a and c, where c is auto-releasable, releases only c. An
     * empty key set releases every player, including those that are not auto-releasable.
     */
    fun releaseNoLongerExistPlayers(playKeys: Collection<String?>?) {
        if (AttachableUtils.isEmpty(playKeys)) {
            this.releaseAllPlayers()
            return
        }

        for (item in ArrayList<AttachPlayerProxy<*>>(mActivePlayerProxyList)) {
            val playerProxy: AttachPlayerProxy<*> = item
            val key: String? = playerProxy.getPlayKey()
            if ((playKeys == null || !playKeys.contains(key)) && playerProxy.isAutoReleasable()) {
                BLog.error(TAG, "releaseNoLongerExistPlayers with key = $key")
                playerProxy.release()
            }
        }
    }

    @Synchronized
    fun performTravels(supplier: IAttachableListSupplier?) {
        this.updateVisibility()
        BLog.error(
            TAG,
            "performTravelsInternal, isEnableTravels=" + isEnableTravels + ", isVisible=" + mIsVisible
        )
        if (!isEnableTravels) {
            return
        }
        if (isSmallScreenMode && mIsVisible) {
            // A copy is taken because startNewPlays consumes this list with pollFirst.
            val sortedAttachables: LinkedList<IAttachableItem<*>?> =
                LinkedList<IAttachableItem<*>?>(mCacheManager.getSortedAttachables(mExposureRateSorter))
            // 1.release the players whose items are no longer on screen
            this.releasePlayersNotOnScreen(sortedAttachables)
            // 2.stop here if the focused items did not change
            if (!this.isFocusChanged(sortedAttachables)) {
                return
            }
            this.onFocusListChanged(sortedAttachables, mLastFocusedAttachables)
            // This snapshot must be taken before startNewPlays drains sortedAttachables; otherwise
            // the stored focus list would be left partly emptied.
            mLastFocusedAttachables = LinkedList<IAttachableItem<*>?>(sortedAttachables)
            // 3.start players for the items in the focus list
            this.startNewPlays(sortedAttachables, supplier)
        }
    }

    fun onFocusListChanged(
        focusedAttachables: LinkedList<IAttachableItem<*>?>,
        lastSortedAttachables: LinkedList<IAttachableItem<*>?>
    ) { // empty implementation
    }

    /**
     * Walks items in rank order until maxPlayCount are counted; an item that already has a player
     * counts, and a new one counts only if its load succeeds. Example: max 1 with [A, B], where A
     * has no params and B loads, gives count 1 and the walk stops after B.
     */
    fun startNewPlays(
        sortedAttachables: LinkedList<IAttachableItem<*>?>,
        supplier: IAttachableListSupplier?
    ) {
        var count = 0
        while (sortedAttachables.size > 0 && count < maxPlayCount) {
            val itemView: IAttachableItem<*>? = sortedAttachables.pollFirst()
            val exposureRate = mExposureRateSorter.getExposureRate(itemView)
            if (!this.shouldStartPlay(exposureRate, itemView)) {
                BLog.debug(
                    TAG,
                    "startNewPlay not start new play.\n itemView " + itemView + " exposureRate " + exposureRate
                )
                break
            }

            val key = getPlayKey(itemView)
            if (!hasPlayer(key)) {
                if (itemView != null) {
                    val params: AttachPlayParams? = itemView.getPlayParams()
                    if (params != null) {
                        params.setAttachData(itemView.getAttachData())
                        if (this.loadVideoIfAllowed(params, supplier)) {
                            count++
                        }
                    }
                }
            } else {
                count++
            }
            // Data preload runs for every visited key, whether or not a player was started.
            this.preLoadData(key)
        }
        if (count == 0) {
            mLastFocusedAttachables.clear()
        }
    }

    fun hasPlayer(key: String?): Boolean {
        return findPlayerProxy(key) != null
    }

    /**
     * Always true here, so the walk in startNewPlays stops only on the count or when the list runs
     * out.
     */
    fun shouldStartPlay(
        exposureRate: Float,
        itemView: IAttachableItem<*>?
    ): Boolean {
        return true
    }

    /**
     * Both empty gives false; exactly one empty gives true; otherwise the lists are compared in
     * order, so the same items in a new order also count as a change.
     */
    fun isFocusChanged(sortedAttachables: LinkedList<IAttachableItem<*>?>): Boolean {
        if (AttachableUtils.isEmpty(sortedAttachables)) {
            return !AttachableUtils.isEmpty(mLastFocusedAttachables)
        } else if (AttachableUtils.isEmpty(mLastFocusedAttachables)) {
            BLog.error(TAG, "focusChanged, previous valid attachable items is empty!")
            return true
        } else {
            val focusChanged: Boolean = sortedAttachables != mLastFocusedAttachables
            BLog.error(TAG, "focusChanged, list not equals! $focusChanged")
            return focusChanged
        }
    }

    /**
     * While the cache reports the supplier computing layout, the traversal is posted to the scroll
     * container; if the supplier or its container is null in that case, nothing runs.
     */
    @Synchronized
    fun scheduleTravel(supplier: IAttachableListSupplier?) {
        if (mCacheManager.isComputingLayout(supplier)) {
            if (mTravelsPostRunnable == null) {
                mTravelsPostRunnable = TravelsPostRunnable()
            }
            if (mTravelsPostRunnable != null) {
                mTravelsPostRunnable!!.setSupplier(supplier)
            }
            if (supplier != null) {
                val view: View? = supplier.getScrollContainer()
                if (view != null) {
                    view.post(mTravelsPostRunnable)
                }
            }
        } else {
            performTravels(supplier)
        }
    }

    /**
     * Entry point for external loads, using this manager's own supplier.
     */
    @Synchronized
    fun loadVideo(params: AttachPlayParams): Boolean {
        return loadVideoIfAllowed(params, mListSupplier)
    }

    /**
     * Visibility is refreshed first; loading needs the resumed state and visibility. Example: max
     * 2 with two active players and a playable request in small screen releases proxies until
     * fewer than 2 remain, then loads. Full-screen mode applies no cap.
     */
    @Synchronized
    fun loadVideoIfAllowed(
        params: AttachPlayParams,
        supplier: IAttachableListSupplier?
    ): Boolean {
        if (mComponent != null) {
            this.updateVisibility()
        }
        if (this.isResumed() && mIsVisible) {
            val canPlay = params.canPlay()
            if (canPlay && isSmallScreenMode) {
                this.releaseExcessPlayers()
            }

            val activePlayerProxySize: Int = mActivePlayerProxyList.size
            BLog.error(
                TAG,
                "loadVideo canPlay " + canPlay + " ,isSmallScreenMode " + isSmallScreenMode + " ,activePlayerProxySize " + activePlayerProxySize + " ,mMaxPlayCount " + maxPlayCount
            )
            return if (isSmallScreenMode && activePlayerProxySize >= maxPlayCount) {
                false
            } else {
                if (canPlay) {
                    this.createAndLoadVideo(params, supplier)
                } else false
            }
        }
        return false
    }

    /**
     * Releases proxies in the sorter's order only while the active list is at or above
     * maxPlayCount, checking the size before each release.
     */
    fun releaseExcessPlayers() {
        if (mActivePlayerProxyList.size < maxPlayCount) {
            return
        }

        if (mActivePlayerProxyList.size >= maxPlayCount) {
            val playerProxies: List<AttachPlayerProxy<*>> =
                ArrayList<AttachPlayerProxy<*>>(mActivePlayerProxyList)
            mExposureRateSorter.sortPlayerProxies(playerProxies)

            for (proxy in playerProxies) {
                if (mActivePlayerProxyList.size < maxPlayCount) {
                    break
                }
                proxy.release()
            }
        }
    }

    /**
     * The proxy is added, then receives attach, then the mode, then start up to the current state,
     * e.g. start and resume when resumed, or nothing below state 4. It returns true only if the
     * proxy was not released during these steps.
     */
    fun createAndLoadVideo(
        params: AttachPlayParams,
        supplier: IAttachableListSupplier?
    ): Boolean {
        val newPlayerProxy = createAndAddPlayer(
            params,
            mCacheManager.getItem(params.getPlayKey())
        )
        if (newPlayerProxy != null) {
            this.dispatchLifecycleRange(
                newPlayerProxy,
                0,
                0
            )
            newPlayerProxy.setSmallScreenMode(isSmallScreenMode)

            BLog.error(TAG, "createAndLoadVideo, newPlayerProxy=" + newPlayerProxy.hashCode())
            this.dispatchLifecycleRange(
                newPlayerProxy,
                4,
                this.getLifecycleState()
            )
            // Outside small-screen mode, creating a player releases the previous current proxy, so
            // only the newest load is tracked as current.
            if (!isSmallScreenMode && mCurrentPlayerProxy != null) {
                mCurrentPlayerProxy!!.release()
            }
            mCurrentPlayerProxy = newPlayerProxy

            setPendingPreload(supplier, params.getPlayKey())
            return !newPlayerProxy.isReleased() && mActivePlayerProxyList.contains(newPlayerProxy)
        }
        return false
    }

    /**
     * Replaces any earlier pending preload; when the list is idle it runs at once, otherwise it
     * waits for onScrollStateChanged. A null supplier leaves it pending.
     */
    fun setPendingPreload(supplier: IAttachableListSupplier?, playKey: String?) {
        mPendingPreloadRunnable = PendingPreloadRunnable(playKey)
        if (supplier == null) {
            BLog.error(TAG, "supplier is null!")
            return
        }
        // 0: idle
        if (supplier.getScrollState() == 0) {
            if (mPendingPreloadRunnable != null) {
                mPendingPreloadRunnable!!.run()
            }
            mPendingPreloadRunnable = null
        }
    }

    /**
     * Runnable for pending preload.
     */
    inner class PendingPreloadRunnable(private val playKey: String?) : Runnable {
        override fun run() {
            this@AttachPlayManager.preLoadPlayer(playKey)
        }
    }


    /**
     * Falls back to the adapter position, which only a RecyclerView parent provides.
     */
    fun findItemFromRecyclerView(
        parent: View,
        child: View,
        supplier: IAttachableListSupplier
    ): IAttachableItem<*>? {
        if (parent is RecyclerView) {
            val pos = parent.getChildAdapterPosition(child)
            val present = supplier.getItem(pos)
            if (present is IAttachableItem<*>) {
                return present
            }
        }
        return null
    }

    /**
     * Lookup order is the cached item, then the child itself, then the supplier's child at the
     * view index, then the adapter position; found items are cached. With cleanUp set, only the
     * cache is read.
     */
    fun getAttachableItem(
        parent: View?, child: View,
        supplier: IAttachableListSupplier?, cleanUp: Boolean
    ): IAttachableItem<*>? {
        if (supplier == null) {
            return null
        }
        var attachableItem: IAttachableItem<*>? = mViewItems.get(child)
        if (!cleanUp && attachableItem == null) {
            when {
                child is IAttachableItem<*> -> {
                    attachableItem = child
                }
                parent is ViewGroup -> {
                    val index: Int = parent.indexOfChild(child)
                    attachableItem = supplier.getChildItem(index)
                    if (attachableItem == null) {
                        attachableItem = findItemFromRecyclerView(parent,
                            child, supplier)
                    }
                    BLog.error(TAG, "attachableItem=" + attachableItem)
                }
            }
            if (attachableItem != null) {
                mViewItems.put(child, attachableItem)
            }
        }
        return attachableItem
    }

    /**
     * Instantiates the proxy class named by params; null params or class yield no player.
     */
    fun createPlayerProxy(params: AttachPlayParams?): AttachPlayerProxy<*>? {
        if (params != null) {
            val proxyClass = params.getPlayerProxyClass()
            if (proxyClass != null) {
                return AttachableUtils.newInstance(proxyClass) as AttachPlayerProxy<*>
            }
        }
        return null
    }

    /**
     * An item is on screen when the cached item for a proxy's key is in the list; proxies that are
     * not auto-releasable are kept. Removing through the iterator keeps the scan valid while
     * entries are dropped.
     */
    fun releasePlayersNotOnScreen(list: List<IAttachableItem<*>?>) {
        BLog.error(
            TAG,
            "releasePlayerNotOnScreen: AttachPlayManager=" + this.hashCode() + " activePlayerCount=" + mActivePlayerProxyList.size
        )


        val iterator: MutableIterator<AttachPlayerProxy<*>> = mActivePlayerProxyList.iterator()
        while (iterator.hasNext()) {
            val playerProxy: AttachPlayerProxy<*> = iterator.next()
            val key: String? = playerProxy.getPlayKey()
            if (!list.contains(mCacheManager.getItem(key)) && playerProxy.isAutoReleasable()) {
                this.checkMainThread()
                iterator.remove()
                playerProxy.release()
            }
        }
        BLog.error(
            TAG,
            "releasePlayerNotOnScreen: after release, AttachPlayManager=" + this.hashCode() + " activePlayerCount=" + mActivePlayerProxyList.size
        )
    }

    /**
     * The proxy is added to the active list before setup and before its receiver is created.
     */
    fun createAndAddPlayer(
        params: AttachPlayParams,
        dataItem: IAttachableItem<*>?
    ): AttachPlayerProxy<*>? {
        val newPlayerProxy: AttachPlayerProxy<*>? = createPlayerProxy(params)
        if (newPlayerProxy != null) {
            this.checkMainThread()
            mActivePlayerProxyList.add(newPlayerProxy)
            newPlayerProxy.setup(mActivity, this, params)
            if (mPlayerEventDispatcher != null) {
                mPlayerEventDispatcher!!.createReceiver(newPlayerProxy, dataItem)
            }
        }
        return newPlayerProxy
    }


    /**
     * Only validates and logs the key in this class.
     */
    fun preLoadData(playKey: String?) {
        if (TextUtils.isEmpty(playKey)) {
            BLog.error(TAG, "preLoadData, playKey is null!")
            return
        }
        BLog.error(TAG, "preLoadData,playKey=$playKey")
    }

    /**
     * Only validates and logs the key in this class.
     */
    fun preLoadPlayer(playKey: String?) {
        if (TextUtils.isEmpty(playKey)) {
            BLog.error(TAG, "preLoadPlayer, playKey is null")
            return
        }
        BLog.error(TAG, "preLoadPlayer,playKey=$playKey")
    }

    override fun onPlayerProxyCreated(playerProxy: AttachPlayerProxy<*>) {
        playerLayoutController.onPlayerCreated(playerProxy)
    }


    /**
     * Throws SecurityException off the main thread; it guards every write to
     * mActivePlayerProxyList.
     */
    fun checkMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw SecurityException(" ---- 子线程修改 mActivePlayerProxyList ---- ")
        }
    }

    /**
     * Wraps the host Fragment or Activity; getActivity returns the fragment's current activity,
     * the activity itself, or null for any other value.
     */
    class Component<T>(private val value: T) {
        fun getValue(): T {
            return value
        }

        fun getActivity(): Activity? {
            if (this.value is Fragment) {
                return value.activity
            } else if (this.value is Activity) {
                return this.value
            }
            return null
        }

        override fun toString(): String {
            return String.format("Component: [%s]", value)
        }
    }

}
