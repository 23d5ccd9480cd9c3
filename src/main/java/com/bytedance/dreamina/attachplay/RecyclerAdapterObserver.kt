/*
 * Forwards RecyclerView adapter notifications to an IDataSetObserver, passing the supplier from
 * the constructor as the first argument of every call.
 */
package com.bytedance.dreamina.attachplay

import androidx.recyclerview.widget.RecyclerView

class RecyclerAdapterObserver(
    private val supplier: IAttachableListSupplier,
    val observer: IDataSetObserver
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        observer.onChanged(supplier)
    }

    /**
     * The forwarded order differs from the adapter callback: the item count comes before the start
     * position.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        observer.onItemRangeChanged(supplier, itemCount, positionStart)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        observer.onItemRangeChangedWithPayload(supplier, itemCount, payload, positionStart)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        observer.onItemRangeInserted(supplier, itemCount, positionStart)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        observer.onItemRangeRemoved(supplier, itemCount, positionStart)
    }

    /**
     * A move is forwarded as toPos, itemCount, then fromPos.
     */
    override fun onItemRangeMoved(fromPos: Int, toPos: Int, itemCount: Int) {
        observer.onItemRangeMoved(supplier, toPos, itemCount, fromPos)
    }
}
