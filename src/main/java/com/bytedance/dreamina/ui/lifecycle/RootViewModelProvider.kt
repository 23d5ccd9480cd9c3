/*
 * Resolves a Koin view model into the store of the owner the producer returns; the body matches
 * the parent variant, so which fragment's store is used depends only on that producer. Extras and
 * parameters are read on each call.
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
internal class RootViewModelProvider<T : ViewModel>(
    private val fragment: Fragment,
    private val viewModelClass: KClass<T>,
    private val qualifier: Qualifier?,
    private val viewModelStoreOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: () -> ParametersHolder
) : () -> T {
    override fun invoke(): T {
        val store = viewModelStoreOwnerProducer().viewModelStore
        // Caller-supplied extras take priority; otherwise the fragment's default creation extras
        // are used.
        val extra = if (extrasProducer != null) {
            extrasProducer.invoke()
        } else {
            fragment.defaultViewModelCreationExtras
        }
        // Passing no explicit key means one instance per class and qualifier within the chosen
        // store.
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
