package com.bytedance.dreamina.attachplay

import android.view.ViewGroup

/** A scrolling list whose children may host attached players. */
interface IAttachableListSupplier {

    interface OnScrollListener {
        fun onScrollStateChanged(supplier: IAttachableListSupplier?, scrollState: Int)
        fun onScrolled(supplier: IAttachableListSupplier?)
    }

    fun getContainerView(): ViewGroup
    fun getScrollContainer(): ViewGroup

    /** The view whose layout params the player container follows. */
    fun getMasterView(): ViewGroup = getContainerView()
    fun getScrollState(): Int
    fun isAttachable(): Boolean = true
    fun getChildCount(): Int
    fun getItemCount(): Int
    fun getFirstVisiblePosition(): Int

    /** The item at the child index among attached views. */
    fun getChildItem(position: Int): IAttachableItem<*>?

    /** Whatever the list holds at the adapter [position], or null. */
    fun getItem(position: Int): Any?

    fun addScrollListener(listener: OnScrollListener?)
    fun removeScrollListener(listener: OnScrollListener?)
    fun registerDataObserver(supplier: IDataSetObserver?)
    fun unregisterDataObserver(observer: IDataSetObserver?)
}
