/*
 * Checks that ParentViewModelProvider, created for a child fragment, puts the Koin-built view
 * model into the ViewModelStore of whichever owner its producer lambda returns. The two providers
 * differ only in that lambda, so different instances come back.
 */
package com.bytedance.dreamina.ui.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParentViewModelProviderTest {

    class SharedState : ViewModel()

    @Test
    fun viewModelLivesInTheStoreOfTheOwnerTheProducerGives() {
        /**
         * Registers the factory Koin calls to build SharedState; without it the providers would
         * have nothing to create.
         */
        loadKoinModules(module { viewModel { SharedState() } })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val child = Fragment()
        /**
         * commitNow attaches the fragment at once, so it has a host activity before the providers
         * run.
         */
        activity.supportFragmentManager.beginTransaction().add(child, "child").commitNow()

        val fromActivityStore = ParentViewModelProvider(child, SharedState::class, null, { activity }, null, { parametersOf() })()
        val fromOwnStore = ParentViewModelProvider(child, SharedState::class, null, { child }, null, { parametersOf() })()

        /**
         * A plain ViewModelProvider on the activity finds the very same instance, so the provider
         * stored it in the activity's store under that provider's default key.
         */
        assertSame(ViewModelProvider(activity)[SharedState::class.java], fromActivityStore)
        assertNotSame(fromActivityStore, fromOwnStore)
    }
}
