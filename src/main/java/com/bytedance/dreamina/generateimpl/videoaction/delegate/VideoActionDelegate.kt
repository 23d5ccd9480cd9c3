/*
 * Gives delegates of the video action screen lazy access to view models scoped to the host
 * fragment's activity, so delegates and fragments under that activity share the same instances.
 */
package com.bytedance.dreamina.generateimpl.videoaction.delegate

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bytedance.dreamina.generateimpl.aifunction.BaseAiFunctionUIViewModel
import com.bytedance.dreamina.generateimpl.videoaction.viewmodel.VideoActionViewModel
import com.bytedance.dreamina.mvvm.list.CommonVMListVM
import com.bytedance.dreamina.ui.delegate.fragment.BaseDelegate
import com.bytedance.dreamina.utils.mvi.MviView

/**
 * The properties resolve on first read, so read them only once the host fragment is attached to an
 * activity.
 */
abstract class VideoActionDelegate(host: Fragment): BaseDelegate(host),MviView{
    // View models shared with the host's activity
    val videoActionViewModel: VideoActionViewModel by host.activityViewModels()
    val aiFunctionViewModel: BaseAiFunctionUIViewModel by host.activityViewModels()
    val commonVMListViewModel: CommonVMListVM by host.activityViewModels()
}
