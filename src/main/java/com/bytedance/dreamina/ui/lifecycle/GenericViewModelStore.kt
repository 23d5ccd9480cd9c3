package com.bytedance.dreamina.ui.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * Returns the view model store of the nearest fragment of type T, counting this fragment itself.
 * Throws if no ancestor matches.
 */
internal class GenericViewModelStore<T : Fragment>(
    private val fragment: Fragment,
    private val genericClass: KClass<T>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Walk up the parent chain until a fragment of the requested type is found
        var result = fragment
        while (!genericClass.isInstance(result)) {
            result = result.parentFragment
                ?: throw IllegalArgumentException("Can't find generic fragment: ${genericClass.simpleName}")
        }

        return result.viewModelStore
    }
}
