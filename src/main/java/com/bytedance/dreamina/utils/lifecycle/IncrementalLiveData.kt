package com.bytedance.dreamina.utils.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/** LiveData that hands on a value only when it differs from the one it holds. */
class IncrementalLiveData<T> : MutableLiveData<T>() {
    fun updateValue(value: T) {
        if (!isInitialized || this.value != value) setValue(value)
    }
}

/** Sets the first value and observes the data for the owner's life, first value included. */
fun <T> observeLiveData(data: IncrementalLiveData<T>, value: T, owner: LifecycleOwner, observer: (T) -> Unit) {
    data.updateValue(value)
    data.observe(owner) { observer(it) }
}
