/*
 * Resolves a Koin view model into the store of whatever owner the producer returns, so a child
 * fragment can share an instance held higher up. Owner, extras and parameters are read again on
 * every call, so the fragment must be attached when it runs.
 */
package com.bytedance.dreamina.ui.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

@OptIn(KoinInternalApi::class)
internal class ParentViewModelProvider<T : ViewModel>(
    private val fragment: Fragment,
    private val viewModelClass: KClass<T>,
    private val qualifier: Qualifier?,
    private val viewModelStoreOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: () -> ParametersHolder
) : () -> T {
    override fun invoke(): T {
        val store = viewModelStoreOwnerProducer().viewModelStore
        // Caller-supplied extras take priority; otherwise the fragment's own default creation
        // extras are used.
        val extra = if (extrasProducer != null) {
            extrasProducer.invoke()
        } else {
            fragment.defaultViewModelCreationExtras
        }
        // No explicit key is passed, so the same class and qualifier in one store resolve to one
        // shared instance.
        return resolveViewModel(
            viewModelClass,
            store,
            null,
            extra,
            qualifier,
            fragment.getKoinScope(),
            parametersProducer
        )
    }
}
