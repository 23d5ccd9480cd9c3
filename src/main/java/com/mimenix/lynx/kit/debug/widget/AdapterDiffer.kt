/*
 * Tells DiffUtil that items with equal ids are the same entry and that items with equal content
 * are unchanged.
 */
package com.mimenix.lynx.kit.debug.widget

import androidx.recyclerview.widget.DiffUtil

class AdapterDiffer : DiffUtil.ItemCallback<IAdapterItem>() {
    override fun areItemsTheSame(oldItem: IAdapterItem, newItem: IAdapterItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: IAdapterItem, newItem: IAdapterItem): Boolean =
        oldItem.content == newItem.content
}
