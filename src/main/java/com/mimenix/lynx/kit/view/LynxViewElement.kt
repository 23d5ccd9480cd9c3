/*
 * Bundles one element's registration: its name, a class key, a LynxUI factory taking a
 * LynxContext, and optional View and ShadowNode factories.
 */
package com.mimenix.lynx.kit.view

import android.content.Context
import android.view.View
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.shadow.ShadowNode
import com.lynx.tasm.behavior.ui.LynxUI

class LynxViewElement<T : LynxUI<*>>(
    val name: String,
    val cls: Class<*>,
    val lynxUiProvider: (LynxContext) -> LynxUI<*>,
    val viewFactory: ((Context) -> View)? = null,
    val shadowNodeFactory: (() -> ShadowNode)? = null
)
