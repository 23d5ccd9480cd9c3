/*
 * Gives image detail delegates an ImageDetailViewModel scoped to the host fragment, built lazily
 * on first read of viewModel.
 */
package com.bytedance.dreamina.generateimpl.videoaction.detail.image.delegate

import androidx.fragment.app.viewModels
import com.bytedance.dreamina.generateimpl.videoaction.detail.delegate.CommonDetailDelegate
import com.bytedance.dreamina.generateimpl.option.imagedetail.ImageDetailViewModel
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment
import kotlin.Lazy

abstract class ImageDetailDelegate(host: DreaminaNavFragment): CommonDetailDelegate(host) {

    val viewModelLazy: Lazy<ImageDetailViewModel>
    val viewModel: ImageDetailViewModel
        get() = viewModelLazy.value

    init {
        // Only sets up the lazy delegate; the model is created when viewModel is first read, which
        // must happen after the host fragment is attached.
        viewModelLazy = host.viewModels<ImageDetailViewModel>()
    }
}
