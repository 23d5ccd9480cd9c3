package com.bytedance.dreamina.generateimpl.promptinput

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The prompt input's view models, for the screens that take them from Koin (koinViewModel). */
val genInputsKoinModule = module {
    viewModel { GenInputsViewModel() }
    viewModel { MainInputViewModel() }
}
