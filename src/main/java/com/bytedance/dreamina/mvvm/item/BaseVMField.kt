package com.bytedance.dreamina.mvvm.item

/**
 * A value of an item view model that its view observes; [update] tells every observer.
 */
class BaseVMField<T>(private var value: T?) {

    private val observers = mutableListOf<(T?) -> Unit>()

    fun getValue(): T? = value

    fun update(newValue: T?) {
        value = newValue
        observers.toList().forEach { it(newValue) }
    }

    fun addObserver(observer: (T?) -> Unit) {
        observers.add(observer)
    }

    fun removeObserver(observer: (T?) -> Unit) {
        observers.remove(observer)
    }
}
