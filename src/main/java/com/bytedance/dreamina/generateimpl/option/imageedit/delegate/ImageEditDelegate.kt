/*
 * Base delegate for an image-edit navigation panel that finds its root layout and input container
 * once the view exists, and shows tip messages as either a global toast or a touchable dialog
 * toast. The two view models come from the host fragment, one through AndroidX viewModels and one
 * through Koin. showTips holds the popup until inputContainer has been laid out. onViewCreated
 * must run before the launched block reads inputContainer.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit.delegate

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import com.bytedance.dreamina.generateimpl.option.imageedit.ImageEditInputsViewModel
import com.bytedance.dreamina.generateimpl.option.imageedit.ImageEditViewModel
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavDelegate
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.ui.utils.ToastUtils
import com.bytedance.dreamina.utils.coroutine.launchWithLifecycle
import com.bytedance.dreamina.utils.getStringById
import com.lemon.dreamina.R
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class ImageEditDelegate(host: DreaminaNavFragment): DreaminaNavDelegate(host) {

    /**
     * Set in onViewCreated. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var inputContainer: FragmentContainerView
    lateinit var clRoot: ConstraintLayout

    //imageEdit viewModel
    val imageEditViewModel: ImageEditViewModel by host.viewModels()

    //input viewModel
    val inputViewModel: ImageEditInputsViewModel by host.viewModel()

    /**
     *  type取值, 默认 0
     *  0, 1 全局toast
     *  其他值 弹框Toast
     */
    fun showTips(resId: Int, type: Int = 0) {
        showTips(getStringById(resId), type)
    }

    fun showTips(content: String, type: Int = 0) {
        launchWithLifecycle {
            // If the container has not been laid out yet, or a new layout is pending, the tip
            // waits for the next layout pass.
            if (!inputContainer.isLaidOut || inputContainer.isLayoutRequested) {
                inputContainer.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself, so the tip shows once rather than on every
                        // later layout change.
                        v?.removeOnLayoutChangeListener(this)
                        // Type 0 or 1 becomes the plain toast duration. Any other value, such as
                        // 3, becomes the duration of a touchable toast shown as a dialog owned by
                        // this delegate.
                        if (type in arrayOf(0, 1)) {
                            ToastUtils.show(DreaminaPopup.toast().text(content).duration(type), popupOwner())
                        } else {
                            // Uses the qualified this because a bare this here is the listener.
                            DialogUtils.show(DreaminaPopup.touchableToastBuilder().setContent(content).setDuration(type).build(this@ImageEditDelegate.popupOwner()), this@ImageEditDelegate)
                        }
                    }
                })
            } else {
                if (type in arrayOf(0, 1)) {
                    ToastUtils.show(DreaminaPopup.toast().text(content).duration(type), popupOwner())
                } else {
                    DialogUtils.show(DreaminaPopup.touchableToastBuilder().setContent(content).setDuration(type).build(popupOwner()), this@ImageEditDelegate)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both views must exist in the inflated layout, or later use of these fields fails.
        this.clRoot = view.findViewById(R.id.nav_image_edit_root)
        this.inputContainer = view.findViewById(R.id.nav_image_edit_input_container)
    }

}
