/*
 * Tracks managers process-wide through weak references and works out, per activity, whether each
 * manager's fragment is actually shown. The registration methods lock on the object and prune
 * cleared references while they scan. Adding a manager also starts a visibility pass for its
 * activity. A pass splits that activity's managers by their current isVisible() state and calls
 * onVisibilityChange only for those whose computed state differs.
 */
package com.bytedance.dreamina.attachplay

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

internal object VisibilityChecker {
    /**
     * Held weakly; cleared entries are removed lazily during scans.
     */
    private val managerRefs = mutableListOf<WeakReference<AttachPlayManager>>()
    /**
     * Returns true on the first live match, pruning any cleared entries seen before it.
     */
    fun containsManager(manager: AttachPlayManager): Boolean {
        synchronized(this) {
            managerRefs.iterator().also { iterator ->
                while (iterator.hasNext()) {
                    val attachAbleManagerWeakReference = iterator.next()
                    if (attachAbleManagerWeakReference.get() == null) {
                        iterator.remove()
                    } else if (attachAbleManagerWeakReference.get() == manager) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Removes at most one matching entry.
     */
    fun removeManager(manager: AttachPlayManager) {
        var scope = this
        synchronized(scope) {
            managerRefs.iterator().also { iterator ->
                while (iterator.hasNext()) {
                    val attachAbleManagerWeakReference = iterator.next()
                    if (attachAbleManagerWeakReference.get() == null) {
                        iterator.remove()
                    } else if (attachAbleManagerWeakReference.get() == manager) {
                        iterator.remove()
                        break
                    }
                }
            }
        }
    }

    /**
     * Adds a manager only when no live entry already holds it, then refreshes visibility for its
     * component's activity; a null activity makes that refresh do nothing.
     */
    fun addManager(manager: AttachPlayManager) {
        synchronized(this) {
            managerRefs.iterator().also { iterator ->
                while (true) {
                    if (iterator.hasNext()) {
                        val attachAbleManagerWeakReference = iterator.next()
                        if (attachAbleManagerWeakReference.get() == null) {
                            iterator.remove()
                        } else if (attachAbleManagerWeakReference.get() == manager) {
                            break
                        }
                    } else {
                        managerRefs.add(WeakReference(manager))
                        break
                    }
                }
            }
        }
        val meta = manager?.getComponent()
        this.refreshActivityManagers(meta?.getActivity())
    }

    /**
     * Accepts both androidx and platform fragments. Anything else gives null, which isViewVisible
     * treats as not visible.
     */
    private fun getFragmentView(fragment: Any?): View? {
        return if (fragment is Fragment) {
            fragment.view
        } else {
            if (fragment is android.app.Fragment) {
                fragment.view
            } else {
                null
            }
        }
    }

    // 自身及所有父View均可见时返回true
    private fun isViewVisible(targetView: View?): Boolean {
        // Walks up until a parent is not a View, so a detached view counts as visible when it and
        // its ancestors are VISIBLE.
        if (targetView == null) {
            return false
        } else {
            var view: View = targetView
            do {
                if (view.visibility != View.VISIBLE) {
                    return false
                }
                if (view.parent !is View) {
                    return true
                }
                view = view.parent as View
            } while (true)
        }
    }

    /**
     * Only managers whose component's activity equals the given one are checked; managers of other
     * activities keep their state.
     */
    fun refreshActivityManagers(currentActivity: Activity?) {
        if (currentActivity == null) {
            return
        } else {
            val inVisibleList = mutableListOf<AttachPlayManager?>()
            val visibleList = mutableListOf<AttachPlayManager?>()
            val iterator = managerRefs.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.get() == null) {
                    continue
                }
                if (currentActivity == next.get()?.getComponent()?.getActivity()) {
                    if (next.get()?.isVisible() == true) {
                        visibleList += next.get()
                    } else {
                        inVisibleList += next.get()
                    }
                }
            }
            applyVisibility(inVisibleList, visibleList)
        }
    }

    /**
     * The screen size is read once per pass and shared by all checks.
     */
    private fun applyVisibility(
        inVisibleList: MutableList<AttachPlayManager?>,
        visibleList: MutableList<AttachPlayManager?>
    ) {
        val screenWidth = AttachableUIUtils.getScreenWidth()
        val screenHeight = AttachableUIUtils.getScreenHeight()
        visibleList.forEach { manager ->
            if (!isManagerVisible(manager, screenWidth, screenHeight)) {
                manager?.onVisibilityChange(false)
            }
        }
        inVisibleList.forEach { manager ->
            if (isManagerVisible(manager, screenWidth, screenHeight)) {
                manager?.onVisibilityChange(true)
            }
        }
    }

    /**
     * Tests only the top-left corner in window coordinates. On a 1080 by 2400 screen, a view at
     * (0, 2400) is off screen, while one at (0, 2399) counts as shown however little of it fits.
     */
    private fun isViewInScreen(view: View?, screenWidth: Int, screenHeight: Int): Boolean {
        if (view == null) {
            return false
        } else {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            return location[0] >= 0 && location[0] < screenWidth
                    && location[1] >= 0 && location[1] < screenHeight
        }
    }

    /**
     * A component whose value is an Activity always counts as visible; anything else is checked as
     * a fragment.
     */
    private fun isManagerVisible(manager: AttachPlayManager?, screenWidth: Int, screenHeight: Int): Boolean {
        val context = manager?.getComponent()?.getValue()
        return if (context !is Activity) {
            return isFragmentVisible(context, screenWidth, screenHeight)
        } else {
            true
        }
    }

    /**
     * Needs the view and all its ancestors VISIBLE and its top-left corner on screen. For androidx
     * fragments, every parent fragment must pass the same check; this returns false for any
     * fragment that is not androidx.
     */
    private fun isFragmentVisible(fragment: Any?, screenWidth: Int, screenHeight: Int): Boolean {
        val fragmentView = getFragmentView(fragment)
        return if (!isViewVisible(fragmentView)) {
            false
        } else if (isViewInScreen(fragmentView, screenWidth, screenHeight)) {
            if (fragment is Fragment && (fragment.parentFragment == null || isFragmentVisible(fragment.parentFragment, screenWidth, screenHeight))) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
