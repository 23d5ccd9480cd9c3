/*
 * Hooks for a SparkPopup's lifecycle, its bottom sheet and its results. Each defaults to a no-op
 * or to false, so an implementer overrides only what it needs.
 */
package com.bytedance.hybrid.spark.api

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkPopup

/** Hooks into a SparkPopup's lifecycle and sheet; each does nothing unless overridden. */
interface ISparkPopupCallback {
    fun onBackPressed(popup: SparkPopup): Boolean = false
    fun onOutsideClickClose(popup: SparkPopup) {}
    fun onPreStarted(popup: SparkPopup) {}
    fun onPostStarted(popup: SparkPopup) {}
    fun onPreStopped(popup: SparkPopup) {}
    fun onPostStopped(popup: SparkPopup) {}
    fun onPreDestroyed(popup: SparkPopup) {}
    fun onPostDestroyed(popup: SparkPopup) {}
    fun onSparkPopupDismissed(popup: SparkPopup) {}
    fun onSparkPopupPrePaused(popup: SparkPopup) {}
    fun onSparkPopupPostPaused(popup: SparkPopup) {}
    fun onSparkPopupPreResumed(popup: SparkPopup) {}
    fun onSparkPopupPostResumed(popup: SparkPopup) {}
    fun onConfigurationChanged(popup: SparkPopup, newConfig: Configuration) {}
    /**
     * Gets the popup together with its SparkContext; like the back-press hook, it defaults to
     * false.
     */
    fun onInterceptSilentLoadPopupShow(popup: SparkPopup, sparkContext: SparkContext): Boolean = false
    fun onPreSaveInstanceState(popup: SparkPopup, outState: Bundle) {}
    fun onPostSaveInstanceState(popup: SparkPopup, outState: Bundle) {}
    /**
     * newState is a plain Int passed through, with no range checked here.
     */
    fun onStateChanged(popup: SparkPopup, bottomSheet: View, newState: Int) {}
    /**
     * offset is a Float passed through unchanged.
     */
    fun onSlide(popup: SparkPopup, bottomSheet: View, offset: Float) {}
    fun onSparkPopupPreViewCreated(popup: SparkPopup, view: View, savedInstanceState: Bundle?) {}
    fun onSparkPopupPostViewCreated(popup: SparkPopup, view: View, savedInstanceState: Bundle?) {}
    /**
     * Unlike the activity callback's onActivityResult, this one also receives the popup.
     */
    fun onActivityResult(popup: SparkPopup, requestCode: Int, resultCode: Int, data: Intent?) {}
    /**
     * permissions is Array<String> here but Array<out String> in the activity callback, so one
     * override cannot serve both interfaces.
     */
    fun onRequestPermissionsResult(popup: SparkPopup, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
    /**
     * The create-view pair gets the inflater and a container that may be null; the view-created
     * pair above gets the view that was built.
     */
    fun onSparkPopupPreCreateView(popup: SparkPopup, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}
    fun onSparkPopupPostCreateView(popup: SparkPopup, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}
}
