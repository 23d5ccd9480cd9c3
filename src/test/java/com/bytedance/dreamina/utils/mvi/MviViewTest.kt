/*
 * Checks the MVI view helpers. Intents change state through setState. observeProperty delivers one
 * state field only when its value changes. observeEvent passes on only events of the requested
 * class. A test Screen stays RESUMED so its observers are active at once, and the main looper is
 * idled to deliver what was posted.
 */
package com.bytedance.dreamina.utils.mvi

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MviViewTest {

    /**
     * Both fields have defaults, so createInitialState can build the starting state with no
     * arguments.
     */
    data class CounterState(val count: Int = 0, val label: String = "") : MviUiState

    sealed class CounterIntent : MviUiIntent {
        object Add : CounterIntent()
        data class Rename(val label: String) : CounterIntent()
    }

    sealed class CounterEvent : MviUiEvent {
        object Shown : CounterEvent()
        object Other : CounterEvent()
    }

    /**
     * Maps each intent to a state change: Add raises count by one and Rename replaces only label.
     */
    class CounterViewModel : BaseMviViewModel<CounterState, CounterIntent, CounterEvent>() {
        override fun createInitialState() = CounterState()
        override fun handleIntent(uiIntent: CounterIntent) {
            when (uiIntent) {
                // copy runs with the current state as receiver, so `count` here is the old value.
                CounterIntent.Add -> setState { copy(count = count + 1) }
                is CounterIntent.Rename -> setState { copy(label = uiIntent.label) }
            }
        }
    }

    class Screen : MviView, LifecycleOwner {
        /**
         * Set to RESUMED when the object is built, so observers registered through this owner
         * start at once.
         */
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycleOwner(): LifecycleOwner = this
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun observedPropertyAndEventReachTheViewOnlyOnChange() {
        val viewModel = CounterViewModel()
        val counts = mutableListOf<Int>()
        val events = mutableListOf<CounterEvent>()
        // observeProperty and observeEvent are called with the Screen as receiver, which supplies
        // the lifecycle owner.
        with(Screen()) {
            viewModel.observeProperty(CounterState::count) { counts += it }
            viewModel.observeEvent(CounterEvent.Shown::class.java) { events += it }
        }
        // Delivers the initial state, so counts holds 0 before any intent.
        idle()
        viewModel.sendIntent(CounterIntent.Add)
        idle()
        // Rename leaves count at 1, so the count observer gets nothing for this step.
        viewModel.sendIntent(CounterIntent.Rename("x"))
        idle()
        viewModel.sendIntent(CounterIntent.Add)
        // Other does not match the Shown class filter and is dropped. Shown is kept even though it
        // is sent last, with no idle after the second Add.
        viewModel.sendEvent(CounterEvent.Other)
        viewModel.sendEvent(CounterEvent.Shown)
        idle()

        // Trace: initial 0, Add gives 1, Rename is skipped because count is unchanged, and Add
        // gives 2.
        assertEquals(listOf(0, 1, 2), counts)
        assertEquals(listOf<CounterEvent>(CounterEvent.Shown), events)
    }
}
