package com.bytedance.dreamina.attachplay

import android.view.View

/**
 * A list item that can host an attached player. Items name their parts in one of two ways (the
 * record form: getPlayTargetView, getAttachPlayParams, getRecordId, setPlayerEventReceiver,
 * setAttachPlayManager; the template form: getPlayerContainerView, onLoadParamsConfig,
 * attachableTag, addPlayerEventReceiver, followPlayerWithManager); the defaults lead each to the
 * other, so an item overrides one form.
 */
interface IAttachableItem<VM> {
    fun getViewModel(): VM?

    fun getItemViewModel(): VM? = getViewModel()

    fun getRecordId(): String? = null

    fun attachableTag(): String? = getRecordId()

    fun onLoadParamsConfig(): AttachPlayParams? = null

    fun getAttachPlayParams(): AttachPlayParams? = onLoadParamsConfig()

    fun getPlayerContainerView(): View? = null

    fun getPlayTargetView(): View? = getPlayerContainerView()

    fun getViewWidth(): Float = getItemView().width.toFloat()

    fun followPlayerWithManager(scrollAttachPlayManager: AttachPlayManager?) {}

    fun setAttachPlayManager(attachPlayManager: AttachPlayManager) = followPlayerWithManager(attachPlayManager)

    fun addPlayerEventReceiver(receiver: IPlayerEventReceiver<*>?) {}

    fun setPlayerEventReceiver(receiver: IPlayerEventReceiver<*>) = addPlayerEventReceiver(receiver)

    fun bindEventReceiver(receiver: IPlayerEventReceiver<IPlayStateCallback>?) {
        receiver?.let { setPlayerEventReceiver(it) }
    }

    /** The item's params, tagged with the item's play key when the item left the tag empty. */
    fun getPlayParams(): AttachPlayParams? =
        getAttachPlayParams()?.apply { if (getTag() == null) setTag(attachableTag()) }

    fun getAttachData(): Any? = getItemViewModel()

    /** The view whose visible share on screen is the item's exposure. */
    fun getItemView(): View = checkNotNull(getPlayTargetView()) { "no player view in $this" }

    fun getAnchorView(): View = getItemView()

    /** The container the player view is put into. */
    fun getPlayerContainer(): View? = getPlayTargetView()

    /** The share of the item that must be on screen before it may play. */
    fun getExposureThreshold(): Float = AttachableConfig.DEFAULT_EXPOSURE_THRESHOLD

    fun getPlayStateCallback(): IPlayStateCallback? = null
}
