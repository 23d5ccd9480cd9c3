/*
 * Binds IAdapterItem lists to AdapterHolder rows and lets ListAdapter compute the differences with
 * the given AdapterDiffer.
 */
package com.mimenix.lynx.kit.debug.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.lemon.dreamina.R

class AdapterRecyclerViewListAdapter(differ: AdapterDiffer) :
    ListAdapter<IAdapterItem, AdapterHolder>(differ) {
    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * The holder keeps only the TextView with id content from the inflated layout. attachToRoot is
     * false because the RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder =
        AdapterHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.et, parent, false)
                .findViewById<TextView>(R.id.content)
        )
}
