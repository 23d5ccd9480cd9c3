package com.mimenix.lynx.kit.view.aipersona

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The host's AI persona creation view that the persona element shows.
 */
abstract class AbsAiPersonaCreationView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr)
