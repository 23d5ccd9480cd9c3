package com.bytedance.dreamina.generateimpl.aifeature.widget

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.dreamina.generateimpl.aifeature.viewmodel.AIEffectInputImageVM
import com.bytedance.dreamina.mvvm.item.CommonView
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.lemon.dreamina.R

/**
 * One picture input of an AI-effect page: its title, the chosen picture and a button that takes
 * it away. A tap on the slot asks for a picture.
 */
class AIEffectInputImageView : CommonView<AIEffectInputImageVM>() {
    private lateinit var title: TextView
    private lateinit var image: ImageView
    private lateinit var close: ImageView

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        val context = inflater.context
        val size = DisplayUtils.dpToPx(24)
        title = TextView(context).apply { gravity = Gravity.CENTER }
        image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        close = ImageView(context).apply { setImageResource(R.drawable.ic_close) }
        return FrameLayout(context).apply {
            addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            addView(close, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END))
        }
    }

    override fun bindVM(vm: AIEffectInputImageVM) {
        val data = vm.data
        val key = data.key ?: ""
        title.text = data.title
        // Without a picture the slot shows its title alone and has nothing to take away.
        val imgUrl = data.imgUrl
        if (imgUrl.isNullOrEmpty()) {
            image.setImageDrawable(null)
            close.visibility = View.GONE
        } else {
            image.setImageURI(Uri.parse(imgUrl))
            close.visibility = View.VISIBLE
        }
        getView()?.setOnClickListener { vm.onItemBackgroundClick(key) }
        close.setOnClickListener { vm.onImageClose(key) }
    }
}
