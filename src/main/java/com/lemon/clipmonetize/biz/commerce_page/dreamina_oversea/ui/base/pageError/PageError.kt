package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.pageError

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page.ErrorContent

/** The pages that show the load error, each on its own background. */
enum class PageErrorStyle(val background: Color) {
    SubscribePage(Color.Black),
}

/** The load error over the whole page, with a reload button. */
@Composable
fun PageError(style: PageErrorStyle, onClickReload: () -> Unit) {
    ErrorContent(
        modifier = Modifier.fillMaxSize().background(style.background),
        message = "",
        onRetry = onClickReload,
    )
}
