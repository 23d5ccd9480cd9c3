/*
 * Callbacks for changes to a list's data; each names the supplier whose data changed.
 */
package com.bytedance.dreamina.attachplay

interface IDataSetObserver {
    fun onChanged(supplier: IAttachableListSupplier?)
    fun onItemRangeInserted(supplier: IAttachableListSupplier?, positionStart: Int, itemCount: Int)
    fun onItemRangeRemoved(supplier: IAttachableListSupplier?, positionStart: Int, itemCount: Int)
    fun onItemRangeChanged(supplier: IAttachableListSupplier?, positionStart: Int, itemCount: Int)
    fun onItemRangeMoved(supplier: IAttachableListSupplier?, fromPosition: Int, toPosition: Int, itemCount: Int)
    /**
     * Here the payload comes before the item count, unlike the order of the other range methods.
     */
    fun onItemRangeChangedWithPayload(supplier: IAttachableListSupplier?, positionStart: Int, payload: Any?, itemCount: Int)
}
