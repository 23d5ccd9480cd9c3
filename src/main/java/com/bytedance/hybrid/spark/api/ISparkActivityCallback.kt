/*
 * Lifecycle hooks for a SparkActivity, mostly paired as pre and post variants of each step. Every
 * method has a default body, so an implementer overrides only the hooks it needs. The hooks that
 * return a value default to passing their input through or to false.
 */
package com.bytedance.hybrid.spark.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import com.bytedance.hybrid.spark.page.SparkActivity

/** Hooks into a SparkActivity's lifecycle; each does nothing unless overridden. */
interface ISparkActivityCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    fun onRequestPermissionsResult(host: SparkActivity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
    fun onPreCreated(host: SparkActivity, savedInstanceState: Bundle?) {}
    fun onPostCreated(host: SparkActivity, savedInstanceState: Bundle?) {}
    fun onPreStarted(host: SparkActivity) {}
    fun onPostStarted(host: SparkActivity) {}
    fun onPreResumed(host: SparkActivity) {}
    fun onPostResumed(host: SparkActivity) {}
    fun onPrePaused(host: SparkActivity) {}
    fun onPostPaused(host: SparkActivity) {}
    fun onPreStopped(host: SparkActivity) {}
    fun onPostStopped(host: SparkActivity) {}
    fun onPreDestroyed(host: SparkActivity) {}
    fun onPostDestroyed(host: SparkActivity) {}
    fun onContentChanged(host: SparkActivity) {}
    fun onFinish() {}
    /**
     * Unlike onFinish, this one carries whether the system is finishing.
     */
    fun onFinishWithReason(isSystemFinishing: Boolean) {}
    fun onPreSaveInstanceState(host: SparkActivity, outState: Bundle) {}
    fun onPostSaveInstanceState(host: SparkActivity, outState: Bundle) {}
    /**
     * Unlike the other state hooks, this one gets no host, and its bundle is non-null.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {}
    fun onWindowFocusChanged(host: SparkActivity, hasFocus: Boolean) {}
    fun onConfigurationChanged(host: SparkActivity, newConfig: Configuration) {}
    /**
     * Receives the new base context, which may be null, and the host as a plain Activity rather
     * than a SparkActivity.
     */
    fun onActivityAttached(newBase: Context?, hostActivity: Activity) {}
    /**
     * Returns the given resources unchanged by default; an override can return different
     * Resources.
     */
    fun overrideResources(resources: Resources): Resources = resources
    /**
     * By default passes the context through unchanged, including null.
     */
    fun attachBaseContext(context: Context?): Context? = context
    /**
     * Unlike most hooks here it returns a value, which defaults to false.
     */
    fun onBackPressed(host: SparkActivity): Boolean = false
}
