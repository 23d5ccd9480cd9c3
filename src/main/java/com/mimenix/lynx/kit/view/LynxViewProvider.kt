/*
 * Indexes the given element registrations once, at construction: LynxUI factories by name and View
 * factories by class, so later lookups are plain map reads.
 */
package com.mimenix.lynx.kit.view

import android.content.Context
import android.view.View
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI
import java.util.HashMap
import java.util.LinkedList

class LynxViewProvider(
    private val elements: List<LynxViewElement<*>> = LinkedList()
) {
    private val lynxUiProviders: HashMap<String, (LynxContext)->LynxUI<*>> = HashMap()
    private val viewFactories: HashMap<Class<*>, (Context)-> View> = HashMap()

    init {
        elements.forEach {
            // When two elements share a name, the later one's provider replaces the earlier one's.
            lynxUiProviders[it.name] = it.lynxUiProvider

            // Only elements with a view factory are registered by class
            it.viewFactory?.let { factory ->
                viewFactories[it.cls] = factory
            }
        }
    }

    fun forEachElement(block: (LynxViewElement<*>)->Unit) {
        elements.forEach {
            block(it)
        }
    }


    /**
     * Returns null unless an element of this exact class supplied a view factory.
     */
    fun getViewFactory(cls: Class<*>): ((Context)->View)? {
        return viewFactories[cls]
    }
}
