/*
 * Backs the Lynx asset element with the view that the host's registered provider builds.
 */
package com.mimenix.lynx.kit.view.asset

import android.content.Context
import com.mimenix.lynx.kit.YxLynxModule
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

/** The dreamina-asset-view element: shows the host's asset view. */
class LynxAssetView(context: LynxContext) : UISimpleView<AbsAssetView>(context) {
    /**
     * The cast is unchecked, so a mismatched provider fails when the view is created.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createView(context: Context): AbsAssetView =
        (YxLynxModule.ctx.assetViewProvider as (Context) -> AbsAssetView)(context)
}
