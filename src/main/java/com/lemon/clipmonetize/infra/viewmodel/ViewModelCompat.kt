package com.lemon.clipmonetize.infra.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel

/** The view model of the nearest view model store, made by [factory] the first time. */
@Composable
inline fun <reified VM : ViewModel> viewModelCompat(crossinline factory: () -> VM): VM =
    viewModel(initializer = { factory() })
