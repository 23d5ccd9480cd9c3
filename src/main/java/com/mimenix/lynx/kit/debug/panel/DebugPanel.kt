/*
 * A named debug tab whose view the provider builds only on the first access to panelView.
 */
package com.mimenix.lynx.kit.debug.panel

import android.view.View

class DebugPanel(val name: String, private val panelProvider: () -> View) {

    val panelView: View by lazy { panelProvider() }

}
