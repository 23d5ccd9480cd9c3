/*
 * Hosts the video action page. It binds a horizontal list to the list view model and rebuilds that
 * list's items from the page view model's templates. Two observers keep the chosen mark in step:
 * one right after each rebuild, reading the choice from the current state, and one each time the
 * choice changes. A click on an item sends the clicked template back to the page view model as the
 * choice, which then returns through the second observer.
 */
package com.bytedance.dreamina.generateimpl.videoaction

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.videoaction.viewmodel.ChooseVideoTemplateViewModel
import com.bytedance.dreamina.generateimpl.videoaction.viewmodel.VideoActionIntent
import com.bytedance.dreamina.generateimpl.videoaction.viewmodel.VideoActionState
import com.bytedance.dreamina.generateimpl.videoaction.viewmodel.VideoActionViewModel
import com.bytedance.dreamina.mvvm.list.CommonVMListVM
import com.bytedance.dreamina.mvvm.list.HorizontalLinearVMListView
import com.bytedance.dreamina.mvvm.list.model.CommonVMListIntent
import com.bytedance.dreamina.mvvm.list.model.UpdateMode
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.mvi.MviView
import com.lemon.dreamina.R

/**
 * The video action page: a video template played by a reference picture. It is opened with
 * where it was entered from, under "video_action_report_data". Its templates show in a horizontal
 * list; a click makes the template the chosen one, and the chosen one is marked.
 */
class VideoActionActivity : DreaminaActivity(), MviView {

    /**
     * Read from the intent on each access; null when the extra is missing or is not a
     * GenerateReportData.
     */
    val reportData: GenerateReportData?
        get() = intent.getSerializableExtra("video_action_report_data") as? GenerateReportData

    // Shared by the page's delegates through activityViewModels.
    val videoActionViewModel: VideoActionViewModel by viewModels()
    val commonVMListViewModel: CommonVMListVM by viewModels()

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BLog.info("VideoActionActivity", "open from ${reportData?.fromPage}, ${reportData?.enterFrom}")
        setContentView(R.layout.activity_video_action)
        HorizontalLinearVMListView(commonVMListViewModel) { this }.bindView(window.decorView, R.id.video_action_template_list)
        videoActionViewModel.observeProperty(VideoActionState::videoTemplateData) { data ->
            val items = data.templateList.mapIndexed { index, entity ->
                ChooseVideoTemplateViewModel(index, entity) { _, clicked ->
                    videoActionViewModel.sendIntent(VideoActionIntent.SetRefVideoTemplate(clicked))
                }
            }
            // Each new template list replaces all items, and the new item view models are built
            // without the choice, so it is marked again on the next line.
            commonVMListViewModel.sendIntent(CommonVMListIntent.UpdateData(UpdateMode.ALL, items))
            // Reads the choice from the current state because this observer fires on the template
            // list, not on the choice.
            markChosen(videoActionViewModel.currentState().refVideoTemplate?.id)
        }
        videoActionViewModel.observeProperty(VideoActionState::refVideoTemplate) { markChosen(it?.id) }
    }

    /**
     * With a null id no item matches, since template ids are non-null, so every mark is cleared.
     */
    private fun markChosen(templateId: String?) {
        commonVMListViewModel.currentItems().filterIsInstance<ChooseVideoTemplateViewModel>().forEach {
            val chosen = it.entity.id == templateId
            // Only items whose mark differs are updated, so unchanged items get no update.
            if (it.isSelected() != chosen) it.selectedState().update(chosen)
        }
    }
}
