/*
 * Keeps the input feature button in step with the video config scroller. After the host view is
 * created, it finds the model container, the ratio container and the scroller. On every scroll
 * change it sends the shared view model an intent that selects the button for whichever container
 * is visible.
 */
package com.bytedance.dreamina.generateimpl.config.video.delegate

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.InputFeatureBtnType
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.ui.widget.CompatScrollView
import com.lemon.dreamina.R

class ScrollDelegate(
    host: Fragment
) : VideoConfigDelegate (host) {
    lateinit var clModel: ConstraintLayout

    lateinit var clRatio: ConstraintLayout

    lateinit var scrollView: CompatScrollView

    fun initViews() {
        clModel = findView<ConstraintLayout>(R.id.config_choose_model_container)

        clRatio = findView<ConstraintLayout>(R.id.config_choose_ratio_container)

        scrollView = findView<CompatScrollView>(R.id.video_config_scroller)
        //监听 scroller 滚动, 按当前显示的 view 切换按钮.
        scrollView.setCompatScrollChangeListener { _, _, _, _, _ ->
            val child = ViewUtils.findVisibleChild(scrollView)
            // If the visible child is neither container, no intent is sent and the button keeps
            // its last type.
            if (child == clModel) {
                viewModel.sendIntent(GenInputsIntent.SetFeatureBtnType(InputFeatureBtnType.MODEL_NAME))
            } else if (child == clRatio) {
                viewModel.sendIntent(GenInputsIntent.SetFeatureBtnType(InputFeatureBtnType.RATIO))
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The lateinit views are assigned only here, after the super call, so reading them before
        // onViewCreated throws.
        initViews()
    }
}
