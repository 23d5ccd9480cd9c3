package com.bytedance.dreamina.generateimpl.aifunction

import androidx.lifecycle.ViewModel

/**
 * The view model that an AI function page (lines act, video action) shares across its delegates.
 */
open class BaseAiFunctionUIViewModel : ViewModel()
