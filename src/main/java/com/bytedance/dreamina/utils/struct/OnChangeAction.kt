/*
 * Invoking an instance passes any item, null included, to the stored suspending action.
 */
package com.bytedance.dreamina.utils.struct

class OnChangeAction(
    private val action: suspend (Any?) -> Unit
) {
    suspend operator fun invoke(item: Any?) {
        action(item)
    }
}
