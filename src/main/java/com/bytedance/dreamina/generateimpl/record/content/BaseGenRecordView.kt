package com.bytedance.dreamina.generateimpl.record.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.mvvm.item.BaseVMField
import com.lemon.dreamina.R

/**
 * One record card: the shared frame (title, reference, prompt, content, operations) with the
 * record kind's content inflated into it, drawn again by the kind's render each time the record
 * changes.
 */
abstract class BaseGenRecordView<T : IGenRecordData, VM : BaseGenRecordViewModel<T>, V : IContentView> {
    lateinit var rootView: View
        private set

    lateinit var contentView: V
        private set

    var recordViewModel: VM? = null
        private set

    private val observed = mutableListOf<Pair<BaseVMField<*>, (Any?) -> Unit>>()

    abstract fun createRenderer(recordData: T): IGenRecordViewRender<T, VM, V>

    abstract fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup): V

    fun createView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        val root = layoutInflater.inflate(R.layout.record_gen_card, parent, false) as ViewGroup
        rootView = root
        contentView = createContentView(layoutInflater, root)
        return root
    }

    /** Binds [vm]; the fields observed for the card bound before are let go. */
    open fun bindViewModel(vm: VM) {
        observed.forEach { (field, observer) -> (field as BaseVMField<Any?>).removeObserver(observer) }
        observed.clear()
        recordViewModel = vm
        observe(vm.recordField) { data -> createRenderer(data).render(data, vm, contentView) }
        observe(vm.promptExpanded) { contentView.promptView.maxLines = if (it) Int.MAX_VALUE else 2 }
    }

    /** Runs [action] with the field's value now and on each update, until the next bind. */
    @Suppress("UNCHECKED_CAST")
    fun <X> observe(field: BaseVMField<X>, action: (X) -> Unit) {
        val observer: (Any?) -> Unit = { value -> if (value != null) action(value as X) }
        (field as BaseVMField<Any?>).addObserver(observer)
        observed.add(field to observer)
        observer(field.getValue())
    }
}
