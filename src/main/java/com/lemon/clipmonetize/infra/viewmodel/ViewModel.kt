/*
 * Looks up a ViewModel of a given class through a ViewModelStoreOwner. The composable reads the
 * owner from LocalViewModelStoreOwner and picks default creation extras. It then hands off to the
 * owner extension, which chooses a factory, builds a provider over viewModelStore and fetches the
 * model by key or by class.
 */
package com.lemon.clipmonetize.infra.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import kotlin.reflect.KClass

fun <VM : ViewModel> ViewModelStoreOwner.obtainViewModel(
    modelClass: KClass<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): VM {
    // The first matching branch wins. An explicit factory overrides any default factory, and the
    // unqualified HasDefaultViewModelProviderFactory is tested before the androidx one.
    val vmProvider = when {
        factory != null -> ViewModelProvider.create(viewModelStore, factory, extras)
        this is HasDefaultViewModelProviderFactory -> ViewModelProvider.create(
            viewModelStore,
            defaultViewModelProviderFactory,
            extras
        )

        // The androidx factory is wrapped into this provider's own factory type
        this is androidx.lifecycle.HasDefaultViewModelProviderFactory -> ViewModelProvider.create(
            viewModelStore,
            ViewModelProvider.Factory.from(defaultViewModelProviderFactory),
            extras
        )

        else -> ViewModelProvider.create(this)
    }
    return if (key != null)
        vmProvider[key, modelClass]
    else
        vmProvider[modelClass]
}

/**
 * Without a LocalViewModelStoreOwner, the default owner throws IllegalStateException. The default
 * extras come from whichever default-factory interface the owner implements, or
 * CreationExtras.Empty if it implements neither.
 */
@Composable
fun <VM : ViewModel> obtainComposeViewModel(
    modelClass: KClass<VM>,
    owner: ViewModelStoreOwner =
        LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras =
        when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            is androidx.lifecycle.HasDefaultViewModelProviderFactory, -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        },
): VM {
    return owner.obtainViewModel(
        modelClass,
        key,
        factory,
        extras,
    )
}
