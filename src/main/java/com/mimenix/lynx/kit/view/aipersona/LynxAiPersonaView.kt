/*
 * Backs the Lynx AI persona element with the view that the host's registered provider builds.
 */
package com.mimenix.lynx.kit.view.aipersona

import android.content.Context
import com.mimenix.lynx.kit.YxLynxModule
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

/** The dreamina-aipersona-view element: shows the host's AI persona creation view. */
class LynxAiPersonaView(context: LynxContext) : UISimpleView<AbsAiPersonaCreationView>(context) {
    /**
     * The cast is unchecked, so a provider of another shape fails only when the element's view is
     * created.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createView(context: Context): AbsAiPersonaCreationView =
        (YxLynxModule.ctx.aiPersonaCreationViewProvider as (Context) -> AbsAiPersonaCreationView)(context)
}
