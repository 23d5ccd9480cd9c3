package com.mimenix.lynx.kit.view.reveal

import android.content.Context
import android.widget.FrameLayout
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

/** The x-reveal-view element: a content view with hidden sides, each a plain container like it. */
open class LynxRevealView(context: LynxContext) : UISimpleView<FrameLayout>(context) {
    override fun createView(context: Context): FrameLayout = FrameLayout(context)
}

/** The side that a swipe to the right reveals. */
class LynxRevealInnerLeft(context: LynxContext) : LynxRevealView(context)

/** The side that a swipe to the left reveals. */
class LynxRevealInnerRight(context: LynxContext) : LynxRevealView(context)

/** The side that a swipe down reveals. */
class LynxRevealInnerTop(context: LynxContext) : LynxRevealView(context)

/** The side that a swipe up reveals. */
class LynxRevealInnerBottom(context: LynxContext) : LynxRevealView(context)
