/*
 * Adds lifecycle-bound observation helpers to any view that implements this interface, as
 * extensions on BaseMviViewModel. Each collecting helper reads the view model's uiStateFlow() or
 * uiEventFlow() and may map each state to one or more picked values. It then hands the flow to
 * collectWithLifecycle with getLifecycleOwner() and autoUnSubscribe = false, and returns that
 * call's Job. The observe helpers pass state values through distinctUntilChanged, so their action
 * runs only when the picked value, or the tuple of picked values, differs from the previous one.
 * The select helpers return the mapped Flow without that filter and without collecting it.
 */
package com.bytedance.dreamina.utils.mvi

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.utils.struct.Tuple1
import com.bytedance.dreamina.utils.struct.Tuple2
import com.bytedance.dreamina.utils.struct.Tuple3
import com.bytedance.dreamina.utils.struct.Tuple4
import com.bytedance.dreamina.utils.struct.Tuple5
import com.bytedance.dreamina.utils.struct.Tuple6
import com.bytedance.dreamina.utils.struct.Tuple7
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.reflect.KProperty1

/**
 * MVI View接口
 * 定义View层的标准接口，简化状态观察和事件收集
 */
interface MviView {

    /**
     * 获取生命周期拥有者
     */
    fun getLifecycleOwner(): androidx.lifecycle.LifecycleOwner

    /**
     * 查找可用的lifecycle owner
     * 依次尝试：DialogFragment自身、Fragment的viewLifecycleOwner、自身（若为LifecycleOwner），
     * 获取时抛出IllegalStateException则返回null
     */
    fun findLifecycleOwner(): LifecycleOwner? {
        // Order matters because DialogFragment is itself a Fragment: checking it first gives the
        // dialog fragment as the owner rather than its view lifecycle owner. A plain Fragment
        // gives viewLifecycleOwner, and any other LifecycleOwner gives itself; a view that is none
        // of these gives null. The collecting helpers below call getLifecycleOwner(), not this
        // method.
        return try {
            (this as? DialogFragment)
                ?: (this as? Fragment)?.viewLifecycleOwner
                ?: (this as? LifecycleOwner)
        } catch (e: IllegalStateException) {
            // Reached when the Fragment viewLifecycleOwner getter throws, as it does when the
            // fragment currently has no view.
            null
        }
    }

    // ============ Selector模式观察 ============

    /**
     * 选择状态的一部分
     * 示例：
     * viewModel.selectState { state -> state.user.name }.collect { name -> ... }
     * viewModel.selectState { state -> state.user }.collect { user -> ... }
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R> BaseMviViewModel<S, I, E>.selectState(
        selector: StateSelector<S, R>
    ): Flow<R> = uiStateFlow().map { state -> selector(state) }

    /**
     * 使用属性引用选择状态
     * 示例：
     * viewModel.selectProperty(MState::user).collect { user -> ... }
     * viewModel.selectProperty(MState::pager).collect { pager -> ... }
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R> BaseMviViewModel<S, I, E>.selectProperty(
        prop1: KProperty1<S, R>
    ): Flow<R> {
        // As in selectState, no distinctUntilChanged is applied, so the property is re-read and
        // emitted for every state even when its value is unchanged. Nothing runs until the caller
        // collects the returned flow.
        return uiStateFlow().map { state -> prop1.get(state) }
    }

    // ============ 事件收集基础方法 ============

    /**
     * 收集事件（基础方法）
     *
     * @receiver ViewModel实例
     * @param event 事件处理函数
     * @return Job
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent> BaseMviViewModel<S, I, E>.collectEvents(
        event: (E) -> Unit
    ): Job {
        // Events are passed on with no filtering and no de-duplication, so two equal events
        // emitted in a row both reach the handler.
        return collectWithLifecycle(
            flow = uiEventFlow(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) {
            event(it)
        }
    }

    // ============ 状态观察方法 ============
    // 以下观察方法均经过distinctUntilChanged，仅在所选值变化时回调

    /**
     * 观察状态变化
     * 使用selector提取特定状态字段
     * 示例：
     * viewModel.observeState({ state -> state.phone }) { phone -> ... }
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, T> BaseMviViewModel<S, I, E>.observeState(
        selector: StateSelector<S, T>,
        action: suspend (T) -> Unit
    ): Job {
        // The selector runs on every state emission, and only its result is de-duplicated. For
        // example, states whose phone is "a", "a", "b" produce action calls for "a" and then "b",
        // two calls in all.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state -> selector(state) }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) {
            action(it)
        }
    }

    /**
     * 使用属性引用观察状态变化
     * 示例：
     * viewModel.observeProperty(MState::phone) { phone -> tvAccount.text = phone }
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R> BaseMviViewModel<S, I, E>.observeProperty(
        prop1: KProperty1<S, R>,
        action: suspend (R) -> Unit
    ): Job {
        // Wrapping the single value in Tuple1 means de-duplication compares tuples through their
        // equals. The lambda then destructures the tuple back into r1 before calling action.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state -> Tuple1(prop1.get(state)) }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { (r1) ->
            action(r1)
        }
    }

    /**
     * 观察指定类型的事件（仅匹配类型完全相同的事件，不含子类）
     * 示例：
     * viewModel.observeEvent(ToastEvent::class.java) { event -> showToast(event.message) }
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R : E> BaseMviViewModel<S, I, E>.observeEvent(
        clazz: Class<R>,
        event: suspend (R) -> Unit
    ): Job {
        // The event flow is not de-duplicated here, and every emission is checked against clazz.
        return collectWithLifecycle(
            flow = uiEventFlow(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { received ->
            if (received::class.java == clazz) {
                // The comparison is on the exact Java class, so an event whose class is a subclass
                // of clazz is skipped. For example, with ToastEvent::class.java an instance of a
                // ToastEvent subclass never reaches event. Because the classes are equal, the
                // unchecked cast to R matches the runtime type.
                event(received as R)
            }
        }
    }

    // ============ 批量观察状态 ============

    /**
     * 观察两个状态变化
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R1, R2> BaseMviViewModel<S, I, E>.observeStatePair(
        selector1: StateSelector<S, R1>,
        selector2: StateSelector<S, R2>,
        action: suspend (R1, R2) -> Unit
    ): Job {
        // Both selectors run for each state, and the pair is compared as a whole. Going from (1,
        // 2) to (1, 3), the action fires with 1 and 3 and passes the unchanged first value again;
        // going from (1, 2) to (1, 2), it is skipped.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state ->
                Tuple2(selector1(state), selector2(state))
            }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { (r1, r2) ->
            action(r1, r2)
        }
    }

    /**
     * 使用属性引用观察两个状态变化
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R1, R2> BaseMviViewModel<S, I, E>.observePropertyPair(
        prop1: KProperty1<S, R1>,
        prop2: KProperty1<S, R2>,
        action: suspend (R1, R2) -> Unit
    ): Job {
        // Works like observeStatePair, comparing both values together, but reads them through the
        // two property references.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state ->
                Tuple2(prop1.get(state), prop2.get(state))
            }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { (r1, r2) ->
            action(r1, r2)
        }
    }

    /**
     * 观察三个状态变化
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R1, R2, R3> BaseMviViewModel<S, I, E>.observeStateTriple(
        selector1: StateSelector<S, R1>,
        selector2: StateSelector<S, R2>,
        selector3: StateSelector<S, R3>,
        action: suspend (R1, R2, R3) -> Unit
    ): Job {
        // All three selectors run on each emission. A change in any one of them triggers action
        // with all three current values.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state ->
                Tuple3(selector1(state), selector2(state), selector3(state))
            }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { (r1, r2, r3) ->
            action(r1, r2, r3)
        }
    }

    /**
     * 使用属性引用观察三个状态变化
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R1, R2, R3> BaseMviViewModel<S, I, E>.observePropertyTriple(
        prop1: KProperty1<S, R1>,
        prop2: KProperty1<S, R2>,
        prop3: KProperty1<S, R3>,
        action: suspend (R1, R2, R3) -> Unit
    ): Job {
        // Property-reference form of observeStateTriple. Values that did not change are still
        // passed whenever any of the three differs.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state ->
                Tuple3(prop1.get(state), prop2.get(state), prop3.get(state))
            }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { (r1, r2, r3) ->
            action(r1, r2, r3)
        }
    }

    /**
     * 观察四个状态变化
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R1, R2, R3, R4> BaseMviViewModel<S, I, E>.observeStateQuad(
        selector1: StateSelector<S, R1>,
        selector2: StateSelector<S, R2>,
        selector3: StateSelector<S, R3>,
        selector4: StateSelector<S, R4>,
        action: suspend (R1, R2, R3, R4) -> Unit
    ): Job {
        // The four values are compared together as one Tuple4, so the action fires when at least
        // one of them changes. Every selector is evaluated even when the result is then dropped.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state ->
                Tuple4(selector1(state), selector2(state), selector3(state), selector4(state))
            }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { (r1, r2, r3, r4) ->
            action(r1, r2, r3, r4)
        }
    }

    /**
     * 使用属性引用观察四个状态变化
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R1, R2, R3, R4> BaseMviViewModel<S, I, E>.observePropertyQuad(
        prop1: KProperty1<S, R1>,
        prop2: KProperty1<S, R2>,
        prop3: KProperty1<S, R3>,
        prop4: KProperty1<S, R4>,
        action: suspend (R1, R2, R3, R4) -> Unit
    ): Job {
        // Property-reference form of observeStateQuad. Each emission reads all four properties
        // before the tuple comparison.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state ->
                Tuple4(prop1.get(state), prop2.get(state), prop3.get(state), prop4.get(state))
            }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { (r1, r2, r3, r4) ->
            action(r1, r2, r3, r4)
        }
    }

    /**
     * 使用属性引用观察五个状态变化
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R1, R2, R3, R4, R5> BaseMviViewModel<S, I, E>.observePropertyQuint(
        prop1: KProperty1<S, R1>,
        prop2: KProperty1<S, R2>,
        prop3: KProperty1<S, R3>,
        prop4: KProperty1<S, R4>,
        prop5: KProperty1<S, R5>,
        action: suspend (R1, R2, R3, R4, R5) -> Unit
    ): Job {
        // Five property reads happen per emission. This interface has no selector-based five-value
        // helper, only this property form.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state ->
                Tuple5(prop1.get(state), prop2.get(state), prop3.get(state), prop4.get(state), prop5.get(state))
            }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { (r1, r2, r3, r4, r5) ->
            action(r1, r2, r3, r4, r5)
        }
    }

    /**
     * 使用属性引用观察六个状态变化
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R1, R2, R3, R4, R5, R6> BaseMviViewModel<S, I, E>.observePropertySextet(
        prop1: KProperty1<S, R1>,
        prop2: KProperty1<S, R2>,
        prop3: KProperty1<S, R3>,
        prop4: KProperty1<S, R4>,
        prop5: KProperty1<S, R5>,
        prop6: KProperty1<S, R6>,
        action: suspend (R1, R2, R3, R4, R5, R6) -> Unit
    ): Job {
        // Six property reads are combined into a Tuple6. A change in any one of them calls action
        // with all six current values.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state ->
                Tuple6(
                    prop1.get(state), prop2.get(state), prop3.get(state),
                    prop4.get(state), prop5.get(state), prop6.get(state)
                )
            }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { (r1, r2, r3, r4, r5, r6) ->
            action(r1, r2, r3, r4, r5, r6)
        }
    }

    /**
     * 观察七个状态变化
     */
    fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R1, R2, R3, R4, R5, R6, R7> BaseMviViewModel<S, I, E>.observeStateSeptet(
        selector1: StateSelector<S, R1>,
        selector2: StateSelector<S, R2>,
        selector3: StateSelector<S, R3>,
        selector4: StateSelector<S, R4>,
        selector5: StateSelector<S, R5>,
        selector6: StateSelector<S, R6>,
        selector7: StateSelector<S, R7>,
        action: suspend (R1, R2, R3, R4, R5, R6, R7) -> Unit
    ): Job {
        // Seven selectors run per emission and are compared as one Tuple7. This is the only
        // seven-value helper here, and it has no property-reference form.
        return collectWithLifecycle(
            flow = uiStateFlow().map { state ->
                Tuple7(
                    selector1(state), selector2(state), selector3(state), selector4(state),
                    selector5(state), selector6(state), selector7(state)
                )
            }.distinctUntilChanged(),
            lifecycleOwner = getLifecycleOwner(),
            autoUnSubscribe = false
        ) { (r1, r2, r3, r4, r5, r6, r7) ->
            action(r1, r2, r3, r4, r5, r6, r7)
        }
    }

}
