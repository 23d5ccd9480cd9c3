package com.bytedance.dreamina.generateimpl.manager.feature.reedit

import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData

/** How a feature opens one of its records' inputs for editing. */
interface IAIFeatureReEdit<D : IGenRecordData> {
    fun onReEdit(mainInputViewModel: MainInputViewModel, record: D)
}
