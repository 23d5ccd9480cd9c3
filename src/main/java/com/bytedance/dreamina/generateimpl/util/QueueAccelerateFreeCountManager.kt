package com.bytedance.dreamina.generateimpl.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.model.defaultFeature

/** The free queue speed-ups that the user has left, as the commerce service counts them. */
object QueueAccelerateFreeCountManager {
    private const val TAG = "QueueAccelerateFreeCountManager"

    private val freeCountData = MutableLiveData<Long>()

    /** The count each time it is read, for the cards that show it. */
    val observableFreeCount: LiveData<Long> = freeCountData

    fun freeCount(): Long {
        val businessApi = Broker.get().with(BusinessApi::class.java).get() as BusinessApi
        return businessApi.queryRemainingTimes(TAG, defaultFeature()).also { freeCountData.postValue(it) }
    }
}
