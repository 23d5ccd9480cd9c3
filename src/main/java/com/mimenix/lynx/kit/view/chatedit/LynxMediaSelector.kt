/*
 * Wraps an AbsMediaSelectorView, built by the creator registered on ChatEditInitializer, as a Lynx
 * UI element. The "media-config" prop is turned into a MediaConfig with fixed defaults. The select
 * and unchecked UI methods pass lists of file paths to the view. The initialize and destroy
 * lifecycle hooks first run the base class and then call the view's onInitialize and onDestroy.
 */
package com.mimenix.lynx.kit.view.chatedit

import android.content.Context
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.LynxUIMethod
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.mimenix.lynx.kit.ability.HLog

class LynxMediaSelector(context: LynxContext) : UISimpleView<AbsMediaSelectorView>(context) {

  override fun createView(context: Context?): AbsMediaSelectorView? {
    // The creator's result is cast without a check, so a creator returning another type throws
    // ClassCastException. The view is sized to fill its parent.
    return if (context == null) null else (ChatEditInitializer.instance.mediaSelectorCreator().invoke(context!!) as AbsMediaSelectorView).apply {
      layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.MATCH_PARENT
      )
    }
  }


  override fun onLayoutUpdated() {
    super.onLayoutUpdated()
    // Border widths are added to padding so content sits inside both, for example padding 8 plus
    // border 2 gives 10 on that side.
    mView.setPadding(
      mPaddingLeft + mBorderLeftWidth, mPaddingTop + mBorderTopWidth,
      mPaddingRight + mBorderRightWidth, mPaddingBottom + mBorderBottomWidth
    )
  }

  @LynxProp(name = "media-config")
  fun setMediaConfig(content: ReadableMap?) {
    val background = content?.getString("background")
    // An empty background or one parseColor rejects becomes null instead of throwing, because
    // runCatching catches the exception.
    val target = if (!background.isNullOrEmpty()) {
      runCatching {
        Color.parseColor(background)
      }.getOrNull()
    } else {
      null
    }
    // Defaults apply when a key or the whole map is missing: with no map, multi-selection is
    // allowed, the minimum count is -1, and images and video time are unlimited.
    mView.setMediaConfig(
      AbsMediaSelectorView.MediaConfig(
        AbsMediaSelectorView.LynxMediaType.parseByValue(content?.getString("media_type")),
        content?.getBoolean("show_material_lib", false) ?: false,
        content?.getBoolean("show_cloud", false) ?: false,
        content?.getBoolean("multi_selection_allow", true) ?: true,
        content?.getInt("multi_min_count", -1) ?: -1,
        content?.getInt("limit_image_count", Integer.MAX_VALUE) ?: Integer.MAX_VALUE,
        content?.getLong("limit_video_all_time", Long.MAX_VALUE) ?: Long.MAX_VALUE,
        target,
        content?.getString("theme")
      )
    )
    // The callback overrides nothing, so every ICallback member keeps its default behavior.
    mView.setCallback(object : AbsMediaSelectorView.ICallback {
    })
  }

  override fun initialize() {
    super.initialize()
    mView.onInitialize()
  }

  @LynxUIMethod
  fun reset() {
    HLog.info(TAG, "reset invoke")
    mView.reset()
  }

  @LynxUIMethod
  fun select(targets: ReadableMap?) {
    HLog.info(TAG, "select invoke: $targets")
    // Null params are ignored, and a missing "targets" array leaves the view untouched. Entries
    // without a filePath are skipped, so [{filePath:"a"},{}] yields ["a"].
    targets ?: return
    targets.getArray("targets")?.let {
      mView.select(ArrayList<String>().apply {
        for (i in 0 until it.size()) {
          val targetMap = it.getMap(i)
          targetMap?.getString("filePath")?.let { target ->
            add(target)
          }
        }
      })
    }
  }

  @LynxUIMethod
  fun unchecked(targets: ReadableMap?) {
    HLog.info(TAG, "unchecked invoke: $targets")
    targets ?: return
    targets.getArray("targets")?.let {
      // Builds the list the same way select does but passes it to uncheck.
      mView.uncheck(ArrayList<String>().apply {
        for (i in 0 until it.size()) {
          val targetMap = it.getMap(i)
          targetMap?.getString("filePath")?.let { target ->
            add(target)
          }
        }
      })
    }
  }

  override fun destroy() {
    super.destroy()
    mView.onDestroy()
  }

  companion object {
    private const val TAG = "MediaSelectorTag"
  }
}
