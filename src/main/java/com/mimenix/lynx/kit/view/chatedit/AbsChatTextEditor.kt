package com.mimenix.lynx.kit.view.chatedit

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The host's chat text editor that the chat-edit element shows.
 */
abstract class AbsChatTextEditor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr)
