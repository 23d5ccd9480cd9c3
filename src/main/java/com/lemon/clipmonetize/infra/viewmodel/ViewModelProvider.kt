package com.lemon.clipmonetize.infra.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * The view model provider of the commerce pages, over the androidx one: its factories take a
 * Kotlin class, and an androidx factory is wrapped into one with [Factory.from].
 */
class ViewModelProvider private constructor(private val provider: androidx.lifecycle.ViewModelProvider) {

    interface Factory {
        fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T

        companion object {
            fun from(factory: androidx.lifecycle.ViewModelProvider.Factory): Factory = object : Factory {
                override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
                    factory.create(modelClass.java, extras)
            }
        }
    }

    operator fun <T : ViewModel> get(modelClass: KClass<T>): T = provider[modelClass.java]

    operator fun <T : ViewModel> get(key: String, modelClass: KClass<T>): T = provider[key, modelClass.java]

    companion object {
        fun create(store: ViewModelStore, factory: Factory, extras: CreationExtras): ViewModelProvider {
            val androidxFactory = object : androidx.lifecycle.ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    factory.create(modelClass.kotlin, extras)
            }
            return ViewModelProvider(androidx.lifecycle.ViewModelProvider(store, androidxFactory, extras))
        }

        fun create(owner: ViewModelStoreOwner): ViewModelProvider =
            ViewModelProvider(androidx.lifecycle.ViewModelProvider(owner))
    }
}

/**
 * An owner that brings its own factory and creation extras.
 */
interface HasDefaultViewModelProviderFactory {
    val defaultViewModelProviderFactory: ViewModelProvider.Factory
    val defaultViewModelCreationExtras: CreationExtras
}
