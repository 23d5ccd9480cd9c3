/*
 * Base for video config delegates that gives each one a lazily resolved GenInputsViewModel through
 * Koin. Sibling delegates under the same parent fragment therefore reach one shared instance and
 * its intents.
 */
package com.bytedance.dreamina.generateimpl.config.video.delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.ui.delegate.fragment.BaseDelegate
import com.bytedance.dreamina.utils.mvi.MviView
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
abstract class VideoConfigDelegate(
    host: Fragment
) : BaseDelegate(host), MviView {

    // Shared with the parent fragment when there is one, otherwise owned by the host.
    val viewModel: GenInputsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The block runs once, on first access and without locking (LazyThreadSafetyMode.NONE), so
        // viewModel should be read from a single thread.
        val owner: ViewModelStoreOwner = host.parentFragment ?: host
        val viewModelStore = owner.viewModelStore
        val extras = host.defaultViewModelCreationExtras
        // Returns the model already held in that store, or creates one with the host's creation
        // extras and Koin scope.
        resolveViewModel(
            GenInputsViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = host.getKoinScope(),
            parameters = null
        )
    }
}
