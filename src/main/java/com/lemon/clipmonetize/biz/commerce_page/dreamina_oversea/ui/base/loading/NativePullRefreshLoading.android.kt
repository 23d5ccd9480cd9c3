/*
 * Hosts a platform-supplied pull-to-refresh loading view inside Compose, starts or stops it as
 * isLoading changes, and releases it when the composable leaves composition. The AndroidView
 * factory creates the loading object and stores it in remembered mutable state. The launched
 * effect and the dispose callback both read from that state. If the state is still null when the
 * effect runs, start or stop is skipped for that isLoading value.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.loading

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.lemon.clipmonetize.biz.commerce_page.base.ui.api.ICommercePageApi
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.IPullRefreshLoading
import com.lemon.clipmonetize.infra.spi.ServiceManager

@Composable
internal fun NativePullRefreshLoading(modifier: Modifier = Modifier, isLoading: Boolean) {
    val loadingState = remember {
        mutableStateOf<IPullRefreshLoading?>(null)
    }

    // Keyed on Unit, so the dispose callback is registered once and runs only when the composable
    // leaves composition.
    DisposableEffect(key1 = Unit) {
        createLoadingEffect(loadingState, this)
    }

    // Reruns whenever isLoading changes; a null loading turns both branches into no-ops.
    LaunchedEffect(key1 = isLoading) {
        val loading = getLoading(loadingState)
        if (isLoading) {
            loading?.start()
        } else {
            loading?.stop()
        }
    }

    // The factory builds the view, and later isLoading changes reach it only through the effect
    // above.
    AndroidView(factory = {
        return@AndroidView createLoadingView(loadingState, it)
    })
}

private fun createLoadingView(
    loadingState: MutableState<IPullRefreshLoading?>,
    context: Context
): View {
    // A null anywhere in this chain (service, platform or created loading) yields null, which is
    // stored as is.
    val loading = ServiceManager.getService(ICommercePageApi::class)
        ?.getCommercePlatform()
        ?.createPullToRefreshLoading(context)
    setLoading(loadingState, loading)
    // Falls back to an empty view when no platform loading is available
    return getLoading(loadingState)?.view ?: View(context)
}

private fun createLoadingEffect(
    loadingState: MutableState<IPullRefreshLoading?>,
    disposableEffectScope: DisposableEffectScope
): DisposableEffectResult {
    // Releases whatever loading the state holds at disposal time, or does nothing if it is null.
    return disposableEffectScope.onDispose {
        getLoading(loadingState)?.release()
    }
}

private fun getLoading(loadingState: MutableState<IPullRefreshLoading?>): IPullRefreshLoading? {
    return loadingState.value
}

private fun setLoading(loadingState: MutableState<IPullRefreshLoading?>, loading: IPullRefreshLoading?) {
    loadingState.value = loading
}
