/*
 * Defines the base that a host's media picker extends: a FrameLayout whose subclass takes a
 * MediaConfig, a callback and changes to its file paths. The open hooks forward to the abstract
 * methods: onInitialize to refresh, select to addFilePaths, uncheck to removeFilePaths and
 * onDestroy to release. A subclass that implements only the abstract methods therefore still
 * answers every hook, and the ArrayList arguments pass straight through as MutableLists.
 */
package com.mimenix.lynx.kit.view.chatedit

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The host's media picker that the lv-media-selector element shows.
 */
abstract class AbsMediaSelectorView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each constant carries the string that parseByValue matches exactly, case included: "image"
     * gives IMAGE, while "Image" falls through to ALL.
     */
    enum class LynxMediaType(val value: String) {
        IMAGE("image"),
        VIDEO("video"),
        ALL("all");

        companion object {
            /** An unknown or missing value means all media. */
            fun parseByValue(value: String?): LynxMediaType = values().firstOrNull { it.value == value } ?: ALL
        }
    }

    data class MediaConfig(
        val mediaType: LynxMediaType,
        val showMaterialLib: Boolean,
        val showCloud: Boolean,
        val multiSelectionAllow: Boolean,
        val multiMinCount: Int,
        val limitImageCount: Int,
        val limitVideoAllTime: Long,
        val background: Int?,
        val theme: String?,
    )

    interface ICallback

    abstract fun setCallback(callback: ICallback)

    abstract fun setMediaConfig(config: MediaConfig)

    abstract fun addFilePaths(filePaths: MutableList<String>)

    abstract fun removeFilePaths(filePaths: MutableList<String>)

    abstract fun refresh()

    abstract fun reset()

    abstract fun release()

    open fun onInitialize() = refresh()

    open fun select(filePaths: ArrayList<String>) = addFilePaths(filePaths)

    open fun uncheck(filePaths: ArrayList<String>) = removeFilePaths(filePaths)

    open fun onDestroy() = release()
}
