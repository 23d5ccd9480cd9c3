/*
 * Keeps the ordered item list as MVI state. Each UpdateData intent becomes a state change followed
 * by a NotifyAll event that carries both the old list and the new one. The view collects that
 * event to refresh its adapter, and getState and currentItems let the adapter and the list's owner
 * read the list.
 */
package com.bytedance.dreamina.mvvm.list

import com.bytedance.dreamina.mvvm.item.SelectableVM
import com.bytedance.dreamina.mvvm.list.model.CommonVMListEvent
import com.bytedance.dreamina.mvvm.list.model.CommonVMListIntent
import com.bytedance.dreamina.mvvm.list.model.CommonVMListState
import com.bytedance.dreamina.mvvm.list.model.UpdateMode
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel

/** The item list behind a [VMListAdapter]; each change is sent on as a notify event. */
open class CommonVMListVM : BaseMviViewModel<CommonVMListState, CommonVMListIntent, CommonVMListEvent>() {

    override fun createInitialState() = CommonVMListState()

    override fun handleIntent(uiIntent: CommonVMListIntent) {
        when (uiIntent) {
            is CommonVMListIntent.UpdateData -> when (uiIntent.mode) {
                UpdateMode.ALL -> {
                    // The list is read before setState so that the event can still carry the list
                    // being replaced.
                    val old = currentState().vmList
                    setState { copy(vmList = uiIntent.list) }
                    sendEvent(CommonVMListEvent.NotifyAll(old, uiIntent.list))
                }
            }
        }
    }

    fun getState(): CommonVMListState = currentState()

    /** The selectable items of the list. */
    fun currentItems(): List<SelectableVM<*>> = currentState().vmList.filterIsInstance<SelectableVM<*>>()
}
