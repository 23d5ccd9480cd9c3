/*
 * Wraps an AbsSpeechView, built by ChatEditInitializer's speechViewCreator, as a Lynx element. The
 * "speech-config" prop fills a SpeechLynxConfig and sets it on the view.
 */
package com.mimenix.lynx.kit.view.chatedit

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.ui.view.UISimpleView

class LynxSpeechView(context: LynxContext) : UISimpleView<AbsSpeechView>(context) {
  private val tag = "LynxSpeechView"

  override fun initialize() {
    super.initialize()
    mView.onInitialize()
  }

  override fun createView(context: Context?): AbsSpeechView? {
    // The unchecked cast throws if the creator returns another type.
    return if (context == null) null else (ChatEditInitializer.instance.speechViewCreator().invoke(context!!) as AbsSpeechView).apply {
      layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.MATCH_PARENT
      )
    }
  }

  @LynxProp(name = "speech-config")
  fun setMediaConfig(content: ReadableMap?) {
    // A missing key or a null map gives an empty string, so all four fields are always non-null.
    mView.setSpeechConfig(
      SpeechLynxConfig(
        content?.getString("text") ?: "",
        content?.getString("sent-tips") ?: "",
        content?.getString("cancel-tips") ?: "",
        content?.getString("network-tips") ?: ""
      )
    )
    // The callback overrides nothing, so every ISpeechCallback member keeps its default.
    mView.setCallback(object : AbsSpeechView.ISpeechCallback {
    })
  }
}
