/*
 * Holds the grid's RecyclerView between attach from the view factory and detach on release.
 */
package com.bytedance.dreamina.ui.compose.widget

import androidx.recyclerview.widget.RecyclerView

class RecyclerVerticalGridState {
    private var recyclerView: RecyclerView? = null

    fun attach(view: RecyclerView) {
        recyclerView = view
    }

    fun detach() {
        recyclerView = null
    }

}
