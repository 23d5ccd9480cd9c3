package com.bytedance.dreamina.generateimpl.manager.feature.nextstep

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData

/** The step a record of another feature offers next into this feature. */
interface IAIFeatureNextStep {
    suspend fun enableNextStep(iGenRecordData: IGenRecordData): Boolean

    suspend fun executeNextStep(fragmentActivity: FragmentActivity, iGenRecordData: IGenRecordData, index: Int)
}
