/*
 * Shows a loading indicator that can be in one of three states: idle, loading or failed. It
 * inflates its own layout, which holds a Lottie logo and a retry text. The init block builds the
 * failure message and sends taps on that text to retryListener. setState moves between the states:
 * LOADING shows the logo and plays its animation, IDLE shows the logo with its animation stopped,
 * and FAILED hides the logo and shows only the retry text.
 */
package com.bytedance.dreamina.ui.theme

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.ui.utils.applySpan
import com.bytedance.dreamina.utils.getStringRes
import com.bytedance.dreamina.utils.ext.gone
import com.bytedance.dreamina.utils.ext.visible
import com.lemon.dreamina.R

class SimpleLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State {
        IDLE, LOADING, FAILED
    }

    /**
     * These lookups are lazy and must not run before the layout is inflated in init; their first
     * use comes after the inflate call.
     */
    private val lottieLogo: LottieAnimationView by lazy {
        findViewById(R.id.simple_loading_logo)
    }
    private val tvContent: TextView by lazy {
        findViewById(R.id.simple_loading_retry)
    }
    /**
     * The view starts in IDLE, so calling setState(IDLE) first does nothing and the views keep the
     * visibility given by the layout.
     */
    private var state: State = State.IDLE
    /**
     * The listener is read each time the text is tapped, so it can be set or replaced at any time.
     * While it is null, taps do nothing.
     */
    var retryListener: OnClickListener? = null

    init {
        inflate(context, R.layout.simple_loading_layout, this)
        val contentSpan = SpannableStringBuilder()
        contentSpan.append(getStringRes(R.string.Unable_to_Load_Mobile_Tap_to_Refresh))

        // The foreground color span is applied only to the appended refresh text, not to the
        // message before it.
        SpannableString(getStringRes(R.string.Refresh)).also {
            it.applySpan(ForegroundColorSpan(resources.getColor(R.color.color_FFFFFF_100)))
            contentSpan.append(it)
        }

        tvContent.text = contentSpan
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // The tap is handled on the whole TextView, and the listener receives tvContent as its
        // view.
        ViewUtils.onClick(tvContent) {
            retryListener?.onClick(tvContent)
        }
    }

    fun setState(state: State) {
        // A call with the current state returns early, so a second LOADING call does not call
        // playAnimation again.
        if (this.state == state) {
            return
        }
        this.state = state
        when (state) {
            State.IDLE -> {
                lottieLogo.cancelAnimation()
                lottieLogo.visible()
                tvContent.gone()
            }

            State.LOADING -> {
                lottieLogo.playAnimation()
                lottieLogo.visible()
                tvContent.gone()
            }

            State.FAILED -> {
                lottieLogo.cancelAnimation()
                lottieLogo.gone()
                tvContent.visible()
            }
        }
    }
}
