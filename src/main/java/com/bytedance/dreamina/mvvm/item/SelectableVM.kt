package com.bytedance.dreamina.mvvm.item

/**
 * An item that can be selected: it holds its entity and position, and hands clicks to
 * [onItemClickCallback]. A click is dropped when [clickAreaCheck] says the position may not be
 * clicked; the selection itself is set by the list's owner through [selectedState].
 */
open class SelectableVM<T>(
    private val position: Int,
    private val entity: T,
    private val viewClass: Class<out CommonView<*>>,
    private val onItemClickCallback: (Int, T) -> Unit,
    private val clickAreaCheck: ((Int) -> Boolean)? = null
) : CommonVM() {

    private val selected = BaseVMField(false)

    override fun getViewClass(): Class<out CommonView<*>> = viewClass

    fun getEntity(): T = entity

    fun index(): Int = position

    fun selectedState(): BaseVMField<Boolean> = selected

    fun isSelected(): Boolean = selected.getValue() ?: false

    fun onClick() {
        if (clickAreaCheck?.invoke(position) == false) return
        onItemClickCallback(position, entity)
    }
}
