/*
 * A DialogConfig of four optional composable lambdas yielding title, content and button labels;
 * each defaults to null.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

import androidx.compose.runtime.Composable

data class CommonDialogConfig(
    val title: (@Composable () -> String)? = null,
    val content: (@Composable () -> String)? = null,
    val confirmButton: (@Composable () -> String)? = null,
    val cancelButton: (@Composable () -> String)? = null
) : DialogConfig
