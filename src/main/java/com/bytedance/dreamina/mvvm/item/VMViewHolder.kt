package com.bytedance.dreamina.mvvm.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Holds one [CommonView] and the view it created. */
class VMViewHolder<VM : CommonVM>(
    private val commonView: CommonView<VM>,
    inflater: LayoutInflater,
    parent: ViewGroup?
) : RecyclerView.ViewHolder(commonView.createView(inflater, parent)) {

    companion object {
        /** A holder for a new instance of [viewClass], or null when there is no class. */
        @Suppress("UNCHECKED_CAST")
        fun create(
            viewClass: Class<out CommonView<*>>?,
            inflater: LayoutInflater,
            parent: ViewGroup?
        ): VMViewHolder<out CommonVM>? {
            val commonView = viewClass?.getDeclaredConstructor()?.newInstance() ?: return null
            return VMViewHolder(commonView as CommonView<CommonVM>, inflater, parent)
        }
    }

    fun getCommonView(): CommonView<VM>? = commonView
}
