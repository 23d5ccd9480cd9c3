/*
 * Builds the RecyclerView for a list element and registers it with the shared performance config
 * under the page's template URL. When optimization is enabled, it also scales the view's maximum
 * fling velocity by the config's ratio through reflection.
 */
package com.mimenix.lynx.kit.view.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.lynx.tasm.behavior.ui.list.UIList
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog

class UIList2Hooker protected constructor() : UIList(null) {
    public override fun createRecyclerView(context: Context): RecyclerView {
        val view = RecyclerView(context)
        YxLynxModule.ctx
            .performanceConfig.onRecyclerViewBind(lynxContext.templateUrl, view)

        if (YxLynxModule.ctx
                .performanceConfig.isOptimizeEnabled()
        ) {
            // For example, a ratio of 0.5 and a default maximum of 8000 give 4000. The product is
            // truncated to Int.
            setMaxFlingVelocity(
                view,
                (YxLynxModule.ctx
                    .performanceConfig.getRatio() * view.maxFlingVelocity).toInt()
            )
        }
        return view
    }

    // RecyclerView has no setter for its max fling velocity, so the private field is written via reflection.
    fun setMaxFlingVelocity(rv: RecyclerView?, maxFlingVelocity: Int) {
        // Any failure during reflection is logged, and the fling velocity keeps its previous
        // value.
        try {
            val field = rv!!.javaClass.getDeclaredField("mMaxFlingVelocity")
            field.isAccessible = true
            field[rv] = maxFlingVelocity
        } catch (e: Exception) {
            HLog.error("UIList2Hooker", "RV setMaxFlingVelocity error : " + e.message, e)
        }
    }

    companion object
}
