package com.bytedance.dreamina.generateimpl.videoaction.detail.image

import androidx.lifecycle.ViewModel

/** The state of the video action's image detail page, shared by the page's delegates. */
class ImageDetailViewModel : ViewModel()
