package com.bytedance.dreamina.mvvm.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The view of one [CommonVM] in a list. The adapter creates it by class (no-arg constructor),
 * calls [createView] once and [bind] for each item it shows.
 */
abstract class CommonView<VM : CommonVM> {

    private var viewModel: VM? = null

    private var view: View? = null

    private var touchActionListener: ((TouchActionType) -> Unit)? = null

    private val observed = mutableListOf<Pair<BaseVMField<*>, (Any?) -> Unit>>()

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> Unit
        }
    }

    open fun createView(layoutInflater: LayoutInflater, group: ViewGroup?): View {
        return onCreateView(layoutInflater, group).also { view = it }
    }

    open fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View = View(inflater.context)

    /** Binds [vm]; the fields observed for the item bound before are let go. */
    open fun bind(vm: VM) {
        clearObserved()
        viewModel = vm
        bindVM(vm)
    }

    open fun bindVM(vm: VM) {
    }

    fun getViewModel(): VM = viewModel!!

    fun getView(): View? = view

    /** Runs [action] with the field's value now and on each update, until the next bind or recycle. */
    @Suppress("UNCHECKED_CAST")
    fun <T> observe(field: BaseVMField<T>, action: (T) -> Unit) {
        val observer: (Any?) -> Unit = { value -> if (value != null) action(value as T) }
        (field as BaseVMField<Any?>).addObserver(observer)
        observed.add(field to observer)
        observer(field.getValue())
    }

    @Suppress("UNCHECKED_CAST")
    private fun clearObserved() {
        observed.forEach { (field, observer) -> (field as BaseVMField<Any?>).removeObserver(observer) }
        observed.clear()
    }

    fun setLifecycleOwner(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(lifecycleObserver)
    }

    fun setTouchActionListener(listener: (TouchActionType) -> Unit) {
        touchActionListener = listener
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onDestroy() {
    }

    open fun onAttached() {
    }

    open fun onDetached() {
    }

    open fun onRecycled() {
        clearObserved()
    }
}
