package com.bytedance.dreamina.generateimpl.option

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.generateimpl.option.imagedetail.ImageDetailFragment
import com.bytedance.dreamina.generateimpl.option.imageedit.ImageEditFragment
import com.bytedance.dreamina.generateimpl.option.videodetail.VideoDetailFragment
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.ui.fresco.glideImageLoader
import com.bytedance.dreamina.ui.fresco.loadBitmap
import kotlinx.coroutines.launch

/**
 * The pages of one generation record that the record list opens, each a [com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment]
 * over this activity, by route: "//generate/image_detail" and "//generate/image_edit" (with
 * record_id and item_id), "//generate/video_detail" (with record_id). The route's parameters are
 * the page's arguments.
 */
class GenerateDetailActivity : DreaminaActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val page = when (intent.data?.path) {
            PATH_IMAGE_EDIT -> ImageEditFragment()
            PATH_VIDEO_DETAIL -> VideoDetailFragment()
            else -> ImageDetailFragment()
        }
        page.arguments = intent.extras
        supportFragmentManager.beginTransaction().add(android.R.id.content, page, page.javaClass.simpleName).commitNow()
    }

    companion object {
        const val ROUTE_IMAGE_DETAIL = "//generate/image_detail"
        const val ROUTE_IMAGE_EDIT = "//generate/image_edit"
        const val ROUTE_VIDEO_DETAIL = "//generate/video_detail"
        const val KEY_RECORD_ID = "record_id"
        const val KEY_ITEM_ID = "item_id"
        private const val PATH_IMAGE_EDIT = "/image_edit"
        private const val PATH_VIDEO_DETAIL = "/video_detail"
    }
}

/** Shows the image at [url] through the app's image loader while [owner] lives; nothing without one. */
internal fun ImageView.showImage(owner: LifecycleOwner, url: String?) {
    url ?: return
    owner.lifecycleScope.launch { glideImageLoader().loadBitmap(context, url).onSuccess(::setImageBitmap) }
}
