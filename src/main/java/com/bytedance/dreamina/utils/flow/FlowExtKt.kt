/*
 * Launches collection of one flow, or of several combined flows, in a coroutine scope and returns
 * the Job that cancels it. The collectCombined helpers pair the latest values into a tuple, skip
 * tuples equal to the previous one, and hand the parts to the action through collectIn, which uses
 * collectLatest so a newer value cancels an action still running.
 */
package com.bytedance.dreamina.utils.flow

import androidx.lifecycle.LifecycleCoroutineScope
import com.bytedance.dreamina.utils.struct.Tuple2
import com.bytedance.dreamina.utils.struct.Tuple3
import com.bytedance.dreamina.utils.struct.Tuple4
import com.bytedance.dreamina.utils.struct.Tuple5
import com.bytedance.dreamina.utils.struct.Tuple7
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 在 scope 中启动对当前 Flow 的收集，并返回 [Job]
 */
fun <T> Flow<T>.collectIn(
    scope: CoroutineScope,
    action: suspend (T) -> Unit
): Job = if (scope is LifecycleCoroutineScope) {
    // LifecycleCoroutineScope 直接启动收集，不主动 yield
    scope.launch { collectLatest(action) }
} else {
    // 以 UNDISPATCHED 立即启动，先 yield 一次再开始收集
    scope.launch(start = CoroutineStart.UNDISPATCHED) {
        // yield suspends the undispatched start and resumes through the scope's dispatcher, so the
        // caller regains control before collection begins; a job already cancelled stops here.
        yield()
        collectLatest(action)
    }
}

/**
 * combine emits nothing until both flows have emitted once; distinctUntilChanged relies on
 * Tuple2's equals to skip repeats, so (1, a) followed by (1, a) runs action once.
 */
fun <T1, T2> CoroutineScope.collectCombined2(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    action: suspend (T1, T2) -> Unit
): Job {
    return combine(flow1, flow2) { v1, v2 -> Tuple2(v1, v2) }
        .distinctUntilChanged()
        .collectIn(this) { (v1, v2) -> action(v1, v2) }
}

/**
 * crossinline is needed because action is called from the lambda handed to collectIn, not from
 * this inline body itself.
 */
inline fun <T1, T2, T3> CoroutineScope.collectCombined3(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    crossinline action: suspend (T1, T2, T3) -> Unit
): Job {
    return combine(flow1, flow2, flow3) { v1, v2, v3 -> Tuple3(v1, v2, v3) }
        .distinctUntilChanged()
        .collectIn(this) { (v1, v2, v3) -> action(v1, v2, v3) }
}

inline fun <T1, T2, T3, T4> CoroutineScope.collectCombined4(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    crossinline action: suspend (T1, T2, T3, T4) -> Unit
): Job {
    return combine(flow1, flow2, flow3, flow4) { v1, v2, v3, v4 -> Tuple4(v1, v2, v3, v4) }
        .distinctUntilChanged()
        .collectIn(this) { (v1, v2, v3, v4) -> action(v1, v2, v3, v4) }
}

inline fun <T1, T2, T3, T4, T5> CoroutineScope.collectCombined5(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    crossinline action: suspend (T1, T2, T3, T4, T5) -> Unit
): Job {
    return combine(flow1, flow2, flow3, flow4, flow5) { v1, v2, v3, v4, v5 -> Tuple5(v1, v2, v3, v4, v5) }
        .distinctUntilChanged()
        .collectIn(this) { (v1, v2, v3, v4, v5) -> action(v1, v2, v3, v4, v5) }
}

@Suppress("UNCHECKED_CAST")
inline fun <T1, T2, T3, T4, T5, T6, T7> CoroutineScope.collectCombined7(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    crossinline action: suspend (T1, T2, T3, T4, T5, T6, T7) -> Unit
): Job {
    // With seven flows combine takes the vararg form and yields an untyped array; the casts are
    // unchecked, so a mismatched value fails only where action uses it.
    return combine(
        flow1,
        flow2,
        flow3,
        flow4,
        flow5,
        flow6,
        flow7
    ) { values ->
        Tuple7(
            values[0] as T1,
            values[1] as T2,
            values[2] as T3,
            values[3] as T4,
            values[4] as T5,
            values[5] as T6,
            values[6] as T7
        )
    }
        .distinctUntilChanged()
        .collectIn(this) { (v1, v2, v3, v4, v5, v6, v7) -> action(v1, v2, v3, v4, v5, v6, v7) }
}
