/*
 * Wires a RecyclerView to a CommonVMListVM. bindView finds the list by id and applies the layout
 * manager and decorations from the two open factory methods. It then builds a VMListAdapter on the
 * same view model and lifecycle owner, and starts collecting the view model's events. bindView
 * must run before recyclerView or adapter is read, because both are lateinit and unset until then.
 */
package com.bytedance.dreamina.mvvm.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.mvvm.list.model.CommonVMListEvent
import com.bytedance.dreamina.utils.mvi.MviView

/**
 * Shows the items of [vm] in a horizontal RecyclerView found by id; subclasses may give another
 * layout manager and item decorations.
 */
open class HorizontalLinearVMListView<VM : CommonVMListVM>(
    val vm: VM,
    private val lifecycleOwnerProvider: () -> LifecycleOwner
) : MviView {

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: VMListAdapter

    override fun getLifecycleOwner(): LifecycleOwner = lifecycleOwnerProvider()

    open fun createLayoutManager(context: Context): RecyclerView.LayoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    open fun createItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun bindView(root: View, id: Int) {
        recyclerView = root.findViewById(id)
        recyclerView.layoutManager = createLayoutManager(root.context)
        createItemDecorations(root.context).forEach { recyclerView.addItemDecoration(it) }
        adapter = VMListAdapter(vm, this, getLifecycleOwner())
        recyclerView.adapter = adapter
        // Every NotifyAll redraws the whole list through notifyDataSetChanged, and any other event
        // is ignored here.
        vm.collectEvents { event ->
            if (event is CommonVMListEvent.NotifyAll) {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
