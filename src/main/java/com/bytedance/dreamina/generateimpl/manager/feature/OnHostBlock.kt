/*
 * Holds a suspend block and runs it with the given CoroutineScope as receiver, returning its
 * nullable result.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import kotlinx.coroutines.CoroutineScope

class OnHostBlock<T>(
    private val block: suspend CoroutineScope.() -> T?
) {
    suspend operator fun invoke(receiver: CoroutineScope): T? {
        return block(receiver)
    }
}
