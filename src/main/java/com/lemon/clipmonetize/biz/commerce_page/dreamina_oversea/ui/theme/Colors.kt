package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.theme

import androidx.compose.ui.graphics.Color

/** Main text of the commerce pages on their dark background. */
val PrimaryTextColor = Color(0xFFEBF8FF)

/** Secondary text: section headers and captions. */
val HeaderTextColor = Color(0x99E0F5FF)
