/*
 * Shows DebugPanel entries as tabs of a MultiPanelView, each titled by its name with its view as
 * content. After the base handling of each show, hide or removal, it passes the event on to that
 * view when the view implements ISelectView.
 */
package com.mimenix.lynx.kit.debug.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.mimenix.lynx.kit.debug.widget.MultiPanelView

open class CommonDebugPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MultiPanelView<DebugPanel, View>(context, attrs, defStyleAttr) {

    override fun getTabTitle(tab: DebugPanel) = tab.name

    /**
     * The view is built on its first read and then reused, so the same instance comes back each
     * time.
     */
    override fun createTabView(tab: DebugPanel) = tab.panelView

    override fun onPanelShown(tab: DebugPanel) {
        super.onPanelShown(tab)
        (tab.panelView as? ISelectView)?.onSelect()
    }

    override fun onPanelHidden(tab: DebugPanel) {
        super.onPanelHidden(tab)
        (tab.panelView as? ISelectView)?.onUnselect()
    }

    override fun onPanelRemoved(tab: DebugPanel) {
        super.onPanelRemoved(tab)
        (tab.panelView as? ISelectView)?.onRemove()
    }

}
