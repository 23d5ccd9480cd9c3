/*
 * Collects one initializer per view model class, then build copies them into a Factory whose
 * create finds the requested class and runs its initializer on the given creation extras.
 */
package com.lemon.clipmonetize.infra.viewmodel.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.lemon.clipmonetize.infra.viewmodel.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Builds a factory from one initializer per view model class.
 */
class InitializerViewModelFactoryBuilder {
    private val initializers = LinkedHashMap<KClass<*>, CreationExtras.() -> ViewModel>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
        // A second initializer for the same class replaces the first.
        initializers[clazz] = initializer
    }

    fun build(): ViewModelProvider.Factory {
        // A copy, so initializers added after build do not reach a factory already built.
        val all = LinkedHashMap(initializers)
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
                // The lookup is by exact class, so a subclass of a registered class also throws.
                val initializer = all[modelClass]
                    ?: throw IllegalArgumentException("No initializer set for ${modelClass.qualifiedName}")
                return extras.initializer() as T
            }
        }
    }
}
