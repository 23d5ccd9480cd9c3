package com.mimenix.lynx.kit.internal

import android.content.Context
import com.mimenix.lynx.kit.view.ad.AdComponentView

/**
 * The ad element's view when the host gives none: it shows only what the element adds to it.
 */
class EmptyAdComponentView(context: Context) : AdComponentView(context)
