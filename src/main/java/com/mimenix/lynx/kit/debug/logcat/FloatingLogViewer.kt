/*
 * A floating, resizable and draggable panel that lists the log events of one bound container. bind
 * looks up the container's LynxView and merges one live list per LogcatEventType into a
 * MediatorLiveData, sorted by timestamp. That list is pushed into the recycler view. bind also
 * observes the current activity, so the panel moves into that activity's content view, and the
 * LynxView stack, so the title is struck through once the container leaves it. Every observer is
 * registered with observeForever, so each bind must be paired with unbind to release them. Panel
 * height and vertical offset live in the companion, so a new viewer reopens where the last one was
 * left.
 */
package com.mimenix.lynx.kit.debug.logcat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.debug.DebugToolActivity
import com.mimenix.lynx.kit.debug.JSONViewerActivity
import com.mimenix.lynx.kit.debug.util.debounce
import com.mimenix.lynx.kit.debug.widget.ActionPopupWindow
import com.mimenix.lynx.kit.debug.widget.AdapterRecyclerView
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import com.mimenix.lynx.kit.utils.Utils
import com.mimenix.lynx.kit.utils.addViewToContainer
import com.mimenix.lynx.kit.utils.findParentWithId
import com.mimenix.lynx.kit.utils.bundleName
import com.mimenix.lynx.kit.utils.channelName
import com.mimenix.lynx.kit.utils.removeViewWithAnimation
import java.lang.ref.WeakReference

/**
 * A floating logcat window.
 */
class FloatingLogViewer constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {
    private lateinit var titleView: TextView
    private lateinit var closeView: View
    private lateinit var recyclerView: AdapterRecyclerView

    // Container ID of the bound LynxView, empty when nothing is bound.
    private var containerId = ""
    /**
     * Holds the merged list only while bound; unbind removes the observer from it and sets it to
     * null.
     */
    private var logData: LiveData<List<LogItem>>? = null
    /**
     * The three observers are created once in init, so unbind can remove the very instances that
     * bind registered.
     */
    private lateinit var logObserver: Observer<List<LogItem>>
    private lateinit var activityObserver: Observer<WeakReference<Activity>>
    private lateinit var lynxViewStackObserver: Observer<List<String>>

    init {
        id = R.id.lynx_floating_log_viewer
        // Restores the size and offset saved in the companion, so a recreated viewer appears where
        // the previous one was left.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, savedHeight)
        translationY = savedTranslationY

        inflate(context, R.layout.lynx_floating_log_viewer, this)

        titleView = findViewById(R.id.logTitle)
        closeView = findViewById(R.id.logClose)
        recyclerView = findViewById(R.id.logViewer)
        // Title gestures work as follows: a quick release with no movement is a click, holding for
        // 500 ms enters drag mode, and moving before that resizes the panel. Returning true
        // consumes every event, which is why the click is fired by hand through performClick.
        titleView.setOnTouchListener(object : OnTouchListener {
            private var startX = 0f
            private var startY = 0f
            private var isDragging = false
            private var pendingClick = false
            private var downTime = 0L

            private val longPressRunnable = Runnable { onLongPress() }

            // Entering drag mode also cancels the pending click, so releasing after a long press
            // does not open the menu.
            private fun onLongPress() {
                isDragging = true
                pendingClick = false
                YxLynxModule.ctx.commonBridgeProcessor.vibrate(20L)
            }

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.rawX
                        startY = event.rawY
                        isDragging = false
                        pendingClick = true
                        downTime = System.currentTimeMillis()
                        // The runnable is posted on the viewer itself, so removeCallbacks on the
                        // same view cancels it.
                        postDelayed(longPressRunnable, 500) // 500ms 长按触发拖动
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // 取消长按检测，因为已经移动了
                        removeCallbacks(longPressRunnable)
                        // Any move event, however small, rules out a click for this gesture.
                        pendingClick = false
                        val dx = event.rawX - startX
                        val dy = event.rawY - startY
                        if (isDragging) {
                            // 拖动模式
                            translationX += dx
                            translationY += dy
                            savedTranslationY = translationY
                        } else {
                            // 调整高度模式
                            this@FloatingLogViewer.layoutParams.height += dy.toInt()
                            savedHeight = this@FloatingLogViewer.layoutParams.height
                            requestLayout()
                        }
                        // Resetting the start point makes dx and dy per-event deltas: a finger at
                        // 10 px and then 15 px gives 10 and then 5.
                        startX = event.rawX
                        startY = event.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        // A click needs no movement, no long press, and a release within 200 ms of
                        // the down event.
                        if (pendingClick && System.currentTimeMillis() - downTime < 200) {
                            v.performClick()
                        }
                        // 松开时水平复位
                        if (translationX != 0f) {
                            animate()
                                .translationX(0f)
                                .setDuration(200) // 动画持续时间200ms
                                .start()
                        }
                        // Without this, a short press would switch to drag mode 500 ms later,
                        // after the finger has lifted.
                        removeCallbacks(longPressRunnable)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // 取消时水平复位
                        if (translationX != 0f) {
                            animate()
                                .translationX(0f)
                                .setDuration(200) // 动画持续时间200ms
                                .start()
                        }
                        removeCallbacks(longPressRunnable)
                    }
                }
                return true
            }
        })

        titleView.setOnClickListener {
            showActionMenu(context, this, it)
        }
        closeView.setOnClickListener {
            unbind(true)
        }

        containerId = ""
        logObserver = Observer { submitLogList(this, it) }
        activityObserver = Observer { attachToActivity(this, it) }
        lynxViewStackObserver = Observer { markTitleStruckThrough(this, it) }
    }

    /**
     * Clears the list and detaches all three observers, then resets the bound ID. Only with
     * animate is the view taken off its parent using the exit animation; otherwise it stays
     * attached but empty.
     */
    fun unbind(animate: Boolean = false) {
        HLog.debug("FloatingLogViewer", "unBind: $containerId")

        recyclerView.submitItems(listOf())
        logData?.removeObserver(logObserver)
        YxLynxModule.logcat?.currentActivity?.removeObserver(activityObserver)
        YxLynxModule.logcat?.lynxViewStack?.removeObserver(lynxViewStackObserver)

        logData = null
        containerId = ""

        if (animate) {
            removeViewWithAnimation(R.anim.lynx_log_viewer_exit)
        }
    }

    /**
     * Returns true only for a non-empty ID that differs from the current one and has a registered
     * LynxView. Binding the same ID again returns false and leaves the existing binding untouched.
     */
    fun bind(containerID: String): Boolean {
        HLog.debug("FloatingLogViewer", "bind: $containerID")

        // Note: Only a container with a registered LynxView can be bound to.
        if (containerId != containerID && containerID.isNotEmpty()) {
            val lynxView = LynxMsgCenter.findLynxKitHolder(containerID)?.lynxView
            if (lynxView != null) {
                if (containerId.isNotEmpty()) {
                    // Dropping the previous binding first stops observers from piling up on the
                    // old sources.
                    unbind()
                }

                titleView.text = lynxView.channelName + "/" + lynxView.bundleName
                containerId = containerID

                val logData = MediatorLiveData<List<LogItem>>()
                // Builds one source per event type; mapNotNull leaves out a type whenever logcat
                // or its live data is null.
                val sources = LogcatEventType.values().mapNotNull {
                    YxLynxModule.logcat?.getLogcatEventListLiveData(
                        containerID,
                        it,
                        true
                    )?.debounce()
                }
                // One shared merger ignores the value it is given and rebuilds the full list from
                // every source's current value whenever any of them changes.
                val merger = Observer<Any?> { mergeSources(logData, sources, it) }
                sources.forEach { logData.addSource(it, merger) }
                // 立即触发一次合并
                merger.onChanged(null)

                this.logData = logData
                // observeForever ignores lifecycles, so this stays active until unbind removes it.
                logData.observeForever(logObserver)

                YxLynxModule.logcat?.currentActivity?.observeForever(activityObserver)
                YxLynxModule.logcat?.lynxViewStack?.observeForever(lynxViewStackObserver)
                return true
            }
        }

        return false
    }

    companion object {
        /**
         * Companion state is shared by every viewer instance and outlives each of them.
         */
        private var savedTranslationY = 0f
        /**
         * Toggled from the action menu; the toggle then calls notifyDataSetChanged so every row is
         * bound again.
         */
        var showDetail = false
        private var savedHeight = Utils.dpToPx(YxLynxModule.ctx.context,500f)

        /**
         * Offers three actions on the bound container: clear its events of every type, open the
         * JSB filter popup sized to the saved height, or toggle showDetail.
         */
        private fun showActionMenu(context: Context, viewer: FloatingLogViewer, anchor: View) {
            ActionPopupWindow.Builder(context)
                .addAction(context.getString(R.string.lynx_clear))
                {
                    LogcatEventType.values().forEach {
                        YxLynxModule.logcat?.clearLogcatEventList(viewer.containerId, it)
                    }
                }

                .addAction(context.getString(R.string.lynx_filter_cn))
                {
                    // local event filter for action menu
                    FilterPopupWindow(context, viewer.containerId, LogcatEventType.JSB)
                        .showAtBottom(viewer, savedHeight)
                }

                .addAction(context.getString(if (showDetail) R.string.lynx_hide_detail else R.string.lynx_show_detail))
                {
                    showDetail = !showDetail
                    viewer.recyclerView.adapter?.notifyDataSetChanged()
                }

                .build()
                .showAboveAnchor(anchor)
        }

        /**
         * Concatenates each source's current value, treating null as empty, then sorts by
         * timestamp and wraps each event in a LogItem. For example, sources holding events at 5
         * and 20 and at 10 yield 5, 10, 20. sortedWith is stable, so equal timestamps keep source
         * order.
         */
        private fun mergeSources(
            data: MediatorLiveData<List<LogItem>>,
            list: List<LiveData<*>>,
            _unused: Any?
        ) {
            val mergedList = mutableListOf<LogcatEvent>()
            list
                // Note: The cast to List<LogcatEvent> holds because the sources
                // come from getLogcatEventListLiveData.
                .forEach { mergedList += it.value as List<LogcatEvent>? ?: listOf() }
            data.value = mergedList
                .sortedWith { o1, o2 -> compareValues(o1.timestamp, o2.timestamp) }
                .mapTo(mutableListOf()) { LogItem(it) }
        }

        /**
         * While a debug-tool or JSON viewer activity is current, the panel stays where it is.
         * Otherwise it uses that activity's content view, falling back to the content ancestor of
         * the bound LynxView when the activity is gone. An unparented viewer is added with the
         * enter animation; one under a different container is removed and re-added without it.
         */
        private fun attachToActivity(viewer: FloatingLogViewer, activityWr: WeakReference<Activity>?) {
            val activity = activityWr?.get()

            HLog.debug("FloatingLogViewer", "attach to: $activity")

            if (activity is DebugToolActivity || activity is JSONViewerActivity) {
                // Ignore Lynx Debug Tool activity and JSONViewerActivity
                // do nothing
            } else {
                val contentView = activity?.findViewById<ViewGroup>(android.R.id.content)
                    ?: LynxMsgCenter.findLynxKitHolder(viewer.containerId)?.lynxView
                        ?.findParentWithId(android.R.id.content)

                if (contentView != null) {
                    if (viewer.parent == null) {
                        // Attach view
                        addViewToContainer(viewer, contentView, R.anim.lynx_log_viewer_enter)
                    } else if (viewer.parent != contentView){
                        viewer.removeViewWithAnimation()
                        addViewToContainer(viewer, contentView, 0)
                    }
                }
            }
        }

        /**
         * Runs on every stack change but only acts when the bound ID is absent. It wraps the whole
         * current title in a strikethrough span; start is 0 because the builder begins empty.
         * Nothing here removes the strike if the ID returns.
         */
        private fun markTitleStruckThrough(viewer: FloatingLogViewer, list: List<String>) {
            if (!list.contains(viewer.containerId)) {
                viewer.titleView.text = SpannableStringBuilder().apply {
                    val start = length
                    append(viewer.titleView.text)
                    setSpan(StrikethroughSpan(), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }.let {
                    SpannedString(it)
                }
            }
        }

        /**
         * Logs the list size and hands the list to the recycler view.
         */
        private fun submitLogList(viewer: FloatingLogViewer, ls: List<LogItem>) {
            HLog.debug("FloatingLogViewer", "submitList: ${ls.size}")
            viewer.recyclerView.submitItems(ls)
        }
    }
}
