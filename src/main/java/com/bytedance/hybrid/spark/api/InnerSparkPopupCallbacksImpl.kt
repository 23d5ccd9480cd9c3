/*
 * Fans out popup lifecycle, view, bottom-sheet and result events from a Fragment to every
 * registered ISparkPopupCallback, in list order. Each dispatch method wraps one callback method in
 * a lambda and hands it to one of two loops. notifyCallbacks calls every listener.
 * notifyCallbacksUntilHandled stops at the first listener that returns true and reports whether
 * any did. Both loops act only when the fragment is a SparkPopup, so for any other Fragment
 * nothing is called and the Boolean dispatchers return false. The callbacks list is shared by all
 * dispatches.
 */
package com.bytedance.hybrid.spark.api

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkPopup
import java.util.concurrent.CopyOnWriteArrayList

class InnerSparkPopupCallbacksImpl {
    /**
     * Public and mutable, so callers register listeners by adding to it directly; this class only
     * offers removal. Iteration works on a snapshot, so a listener added or removed during a
     * dispatch takes effect from the next dispatch. Duplicates are allowed, and a callback added
     * twice is called twice per event.
     */
    val callbacks = CopyOnWriteArrayList<ISparkPopupCallback>()

    fun removeCallback(callback: ISparkPopupCallback) {
        // Removes only the first equal entry, so a callback added twice stays registered once;
        // removing an absent callback does nothing.
        callbacks.remove(callback)
    }

    /**
     * 如果其中有人处理了返回，返回true
     */
    fun dispatchOnBackPressed(fragment: Fragment): Boolean {
        // Listeners after the first one that returns true are skipped. With [A, B, C] where B
        // returns true, A and B run, C does not, and the result is true.
        return notifyCallbacksUntilHandled(fragment) { callback, popup ->
            callback.onBackPressed(popup)
        }
    }

    /**
     * 点外部关闭
     */
    fun dispatchOutsideClickClose(fragment: Fragment) {
        // Every listener is told, and none can stop the others, unlike the back-press dispatch
        // above.
        notifyCallbacks(fragment) { callback, popup ->
            callback.onOutsideClickClose(popup)
        }
    }

    /**
     *  post生命周期销毁
     */
    fun dispatchPostDestroyed(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onPostDestroyed(popup)
        }
    }

    /**
     *  post生命周期启动
     */
    fun dispatchPostStarted(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onPostStarted(popup)
        }
    }

    /**
     *  post生命周期停止
     */
    fun dispatchPostStopped(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onPostStopped(popup)
        }
    }

    /**
     *  pre生命周期销毁
     */
    fun dispatchPreDestroyed(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onPreDestroyed(popup)
        }
    }

    /**
     *  pre生命周期启动
     */
    fun dispatchPreStarted(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onPreStarted(popup)
        }
    }

    /**
     *  pre生命周期停止
     */
    fun dispatchPreStopped(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onPreStopped(popup)
        }
    }

    /**
     *  弹窗关闭
     */
    fun dispatchSparkPopupDismissed(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onSparkPopupDismissed(popup)
        }
    }

    /**
     *  post生命周期：弹窗失效
     */
    fun dispatchSparkPopupPostPaused(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onSparkPopupPostPaused(popup)
        }
    }

    /**
     *  post生命周期：弹窗呈现
     */
    fun dispatchSparkPopupPostResumed(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onSparkPopupPostResumed(popup)
        }
    }

    /**
     *  pre生命周期：弹窗失效
     */
    fun dispatchSparkPopupPrePaused(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onSparkPopupPrePaused(popup)
        }
    }

    /**
     *  pre生命周期：弹窗呈现
     */
    fun dispatchSparkPopupPreResumed(fragment: Fragment) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onSparkPopupPreResumed(popup)
        }
    }

    /**
     * The is-check smart-casts the fragment to SparkPopup for the lambda; any other Fragment is
     * ignored silently. An exception thrown by one listener propagates out and the remaining
     * listeners are not called.
     */
    fun notifyCallbacks(fragment: Fragment, function: (ISparkPopupCallback, SparkPopup) -> Unit) {
        if (fragment is SparkPopup) {
            for (popupCallbacksCallback in callbacks) {
                function.invoke(popupCallbacksCallback, fragment)
            }
        }
    }

    fun dispatchConfigurationChanged(fragment: Fragment, newConfig: Configuration) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onConfigurationChanged(popup, newConfig)
        }
    }

    fun dispatchInterceptSilentLoadPopupShow(
        fragment: Fragment,
        sparkContext: SparkContext
    ): Boolean {
        // Uses the short-circuit loop, so the answer is true as soon as any listener's
        // onInterceptSilentLoadPopupShow returns true, and later listeners are not asked.
        return notifyCallbacksUntilHandled(fragment) { callback, popup ->
            callback.onInterceptSilentLoadPopupShow(popup, sparkContext)
        }
    }

    fun dispatchPostSaveInstanceState(fragment: Fragment, outState: Bundle) {
        // The same outState Bundle goes to each listener in turn, so a later listener sees entries
        // written by an earlier one.
        notifyCallbacks(fragment) { callback, popup ->
            callback.onPostSaveInstanceState(popup, outState)
        }
    }

    fun dispatchPreSaveInstanceState(fragment: Fragment, outState: Bundle) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onPreSaveInstanceState(popup, outState)
        }
    }

    /**
     * 分发时一旦有人处理了那么就返回true
     */
    fun notifyCallbacksUntilHandled(
        fragment: Fragment,
        function: (ISparkPopupCallback, SparkPopup) -> Boolean
    ): Boolean {
        // Holds only the latest listener's answer; there is no combining across listeners.
        var result: Boolean
        if (fragment is SparkPopup) {
            val iterator = callbacks.iterator()
            while (iterator.hasNext()) {
                val callBack = iterator.next()
                result = function.invoke(callBack, fragment)
                if (result) {
                    // Returning here ends the iteration, which is what gives first-handler-wins
                    // behaviour.
                    return result
                }
            }
        }
        // Reached when no listener returned true, when the list is empty, or when the fragment is
        // not a SparkPopup.
        return false
    }

    fun dispatchStateChanged(fragment: Fragment, bottomSheet: View, newState: Int) {
        // newState is passed through unchanged; this class does not check it against any set of
        // states.
        notifyCallbacks(fragment) { callback, popup ->
            callback.onStateChanged(popup, bottomSheet, newState)
        }
    }

    fun dispatchSlide(fragment: Fragment, bottomSheet: View, offset: Float) {
        // Called for each slide step with the raw offset, so listeners do all of their own
        // filtering.
        notifyCallbacks(fragment) { callback, popup ->
            callback.onSlide(popup, bottomSheet, offset)
        }
    }

    fun dispatchSparkPopupPostViewCreated(
        fragment: Fragment,
        view: View,
        savedInstanceState: Bundle?
    ) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onSparkPopupPostViewCreated(popup, view, savedInstanceState)
        }
    }

    fun dispatchSparkPopupPreViewCreated(
        fragment: Fragment,
        view: View,
        savedInstanceState: Bundle?
    ) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onSparkPopupPreViewCreated(popup, view, savedInstanceState)
        }
    }

    fun dispatchActivityResult(
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // data may be null and is forwarded as is; each listener sees the same requestCode and
        // resultCode.
        notifyCallbacks(fragment) { callback, popup ->
            callback.onActivityResult(popup, requestCode, resultCode, data)
        }
    }

    fun dispatchRequestPermissionsResult(
        fragment: Fragment, requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        // All listeners receive the same permissions and grantResults array instances.
        notifyCallbacks(fragment) { callback, popup ->
            callback.onRequestPermissionsResult(popup, requestCode, permissions, grantResults)
        }
    }

    fun dispatchSparkPopupPostCreateView(
        fragment: Fragment,
        inflater: LayoutInflater,
        container: ViewGroup?,
        saveInstanceState: Bundle?
    ) {
        // Pre and Post variants run the same loop; only the callback method differs, and this
        // class does not enforce which comes first.
        notifyCallbacks(fragment) { callback, popup ->
            callback.onSparkPopupPostCreateView(popup, inflater, container, saveInstanceState)
        }
    }

    fun dispatchSparkPopupPreCreateView(
        fragment: Fragment,
        inflater: LayoutInflater,
        container: ViewGroup?,
        saveInstanceState: Bundle?
    ) {
        notifyCallbacks(fragment) { callback, popup ->
            callback.onSparkPopupPreCreateView(popup, inflater, container, saveInstanceState)
        }
    }
}
