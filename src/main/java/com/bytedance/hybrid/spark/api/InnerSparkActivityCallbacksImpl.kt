/*
 * Fans out a host activity's lifecycle, result, permission, state, focus and configuration events
 * to a shared, ordered list of ISparkActivityCallback listeners, which addCallback and
 * removeCallback change. Most notify methods go through dispatchToCallbacks, which does nothing
 * unless the host is a SparkActivity and otherwise calls each callback in registration order with
 * the cast host. Back presses go through dispatchUntilHandled, which stops at the first callback
 * that reports the event handled. The attach, resources and base-context hooks skip the
 * SparkActivity check and run every callback.
 */
package com.bytedance.hybrid.spark.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import com.bytedance.hybrid.spark.page.SparkActivity
import java.util.concurrent.CopyOnWriteArrayList

internal class InnerSparkActivityCallbacksImpl {
    /**
     * Iteration works on a snapshot, so a callback that adds or removes callbacks during a
     * dispatch causes no ConcurrentModificationException; the change takes effect from the next
     * dispatch. Duplicates are kept, so a callback added twice hears each event twice.
     */
    private val callbacks: CopyOnWriteArrayList<ISparkActivityCallback> =
            CopyOnWriteArrayList<ISparkActivityCallback>()

    /**
     * The host is not forwarded to the callback, but it still decides dispatch: a host that is not
     * a SparkActivity means no callback sees the result.
     */
    fun notifyActivityResult(hostActivity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        dispatchToCallbacks(hostActivity) { callback, _ ->
            callback.onActivityResult(requestCode, resultCode, data)
        }


    fun notifyRequestPermissionsResult(
        hostActivity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) = dispatchToCallbacks(hostActivity) { callback, host ->
        callback.onRequestPermissionsResult(host, requestCode, permissions, grantResults)
    }

    fun notifyPreStarted(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPreStarted(host)
        }

    fun notifyPostStarted(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPostStarted(host)
        }

    fun notifyPreCreated(hostActivity: Activity, savedInstanceState: Bundle?) =
        dispatchToCallbacks(hostActivity, true) { callback, host ->
            callback.onPreCreated(host, savedInstanceState)
        }

    fun notifyPostCreated(hostActivity: Activity, savedInstanceState: Bundle?) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPostCreated(host, savedInstanceState)
        }

    fun notifyPreResumed(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPreResumed(host)
        }

    fun notifyPostResumed(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPostResumed(host)
        }

    fun notifyPrePaused(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPrePaused(host)
        }

    fun notifyPostPaused(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPostPaused(host)
        }

    fun notifyPreStopped(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPreStopped(host)
        }

    fun notifyPostStopped(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPostStopped(host)
        }

    fun notifyPreDestroyed(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPreDestroyed(host)
        }

    fun notifyPostDestroyed(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPostDestroyed(host)
        }

    fun notifyContentChanged(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onContentChanged(host)
        }

    /**
     * onFinish takes no host, yet it still fires only for SparkActivity hosts because of the cast
     * in dispatchToCallbacks.
     */
    fun notifyFinish(hostActivity: Activity) =
        dispatchToCallbacks(hostActivity) { callback, _ ->
            callback.onFinish()
        }

    fun notifyFinishWithReason(hostActivity: Activity, isSystemFinishing: Boolean) =
        dispatchToCallbacks(hostActivity) { callback, _ ->
            callback.onFinishWithReason(isSystemFinishing)
        }

    fun notifyPreSaveInstanceState(hostActivity: Activity, outState: Bundle) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPreSaveInstanceState(host, outState)
        }


    fun notifyPostSaveInstanceState(hostActivity: Activity, outState: Bundle) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onPostSaveInstanceState(host, outState)
        }

    fun notifyRestoreInstanceState(hostActivity: Activity, savedInstanceState: Bundle) =
        dispatchToCallbacks(hostActivity) { callback, _ ->
            callback.onRestoreInstanceState(savedInstanceState)
        }

    fun notifyWindowFocusChanged(hostActivity: Activity, hasFocus: Boolean) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onWindowFocusChanged(host, hasFocus)
        }

    fun notifyConfigurationChanged(hostActivity: Activity, newConfig: Configuration) =
        dispatchToCallbacks(hostActivity) { callback, host ->
            callback.onConfigurationChanged(host, newConfig)
        }

    /**
     * Unlike the notify methods, this runs for any Activity type, and newBase may be null.
     */
    fun notifyActivityAttached(newBase: Context?, hostActivity: Activity) {
        callbacks.forEach { callback ->
            callback.onActivityAttached(newBase, hostActivity)
        }
    }

    /**
     * hostActivity is not consulted. With no callbacks the given resources come back unchanged.
     * With callbacks A then B the result is B.overrideResources(original), and A's result is
     * dropped.
     */
    fun wrapResources(hostActivity: Activity, resources: Resources): Resources {
        // Every callback is given the original resources; the last callback's result wins.
        return callbacks.fold(
            initial = resources,
            operation = { _, callback ->
                callback.overrideResources(resources)
            })
    }

    /**
     * The context is chained, so each callback receives the previous one's result and order
     * matters. For callbacks A then B this returns B.attachBaseContext(A.attachBaseContext(base)).
     * With no callbacks baseContext is returned as given, even if it is null.
     */
    fun wrapBaseContext(baseContext: Context?): Context? {
        var context = baseContext
        callbacks.forEach { callback ->
            context = callback.attachBaseContext(context)
        }
        return context
    }

    /**
     * Returns true only when some callback consumed the back press. It returns false when none
     * did, when the list is empty, or when the host is not a SparkActivity.
     */
    fun dispatchBackPressed(hostActivity: Activity): Boolean {
        return dispatchUntilHandled(hostActivity) { callback, host ->
            callback.onBackPressed(host)
        }
    }

    fun addCallback(callback: ISparkActivityCallback) {
        // No duplicate check is made, so registering the same instance again adds a second entry.
        callbacks.add(callback)
    }

    fun removeCallback(callback: ISparkActivityCallback) {
        // Removes only the first entry equal to callback, so an instance added twice needs two
        // calls to be fully removed.
        callbacks.remove(callback)
    }

    fun dispatchToCallbacks(activity: Activity,
                            flag: Boolean = true,
                            function: (ISparkActivityCallback, SparkActivity) -> Unit) {
        // A non-SparkActivity host ends the dispatch before any callback runs.
        val sparkActivity = activity as? SparkActivity ?: return
        callbacks.forEach { callback ->
            function.invoke(callback, sparkActivity)
        }
    }

    fun dispatchUntilHandled(activity: Activity,
                             flag: Boolean = true,
                             function: (ISparkActivityCallback, SparkActivity) -> Boolean): Boolean {
        val sparkActivity = activity as? SparkActivity ?: return false
        // Because forEach is inline, the return below exits dispatchUntilHandled itself. For
        // callbacks A (false), B (true) and C, A and B run, C is skipped, and the result is true.
        callbacks.forEach { callback ->
            if (function.invoke(callback, sparkActivity)) {
                return true
            }
        }
        return false
    }
}
