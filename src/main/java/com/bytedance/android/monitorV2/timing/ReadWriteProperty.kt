/*
 * A Property whose updates pass through an optional ValueOverrideStrategy and notify listeners
 * only when the resolved value changes, recording the source of that change.
 */
package com.bytedance.android.monitorV2.timing

class ReadWriteProperty<T>(key: String, initialValue: T, var source: String? = null)
    :
    Property<T>(
        key,
        initialValue
    ) {

    private var strategy: ValueOverrideStrategy<T>? = null
    private val listeners = WeakListenerQueue<(T) -> Unit>()
    private val bindListener = { value: T -> update(value, null) }

    fun read(): T {
        return value
    }

    fun <S : ValueOverrideStrategy<T>> setStrategy(strategy: S) {
        this.strategy = strategy
    }

    /**
     * Duplicate listeners are ignored; a new listener is called at once with the current value.
     */
    fun addListener(valueChange: (T) -> Unit) {
        if (!listeners.contains(valueChange)) {
            listeners.add(valueChange)
            valueChange(value)
        }
    }

    /**
     * Makes this property follow attachedToWindow with a null source; binding copies its current
     * value immediately.
     */
    fun bindTo(attachedToWindow: ReadWriteProperty<T>) {
        if (!attachedToWindow.listeners.contains(bindListener)) {
            attachedToWindow.addListener(bindListener)
        }
    }

    fun update(newValue: T, source: String? = null) {
        val prevValue = value
        strategy?.apply {
            // The strategy receives the current value and source first, then the incoming ones.
            value = resolve(value, newValue, this@ReadWriteProperty.source, source)
        } ?: let {
            value = newValue
        }
        // 仅当值发生变化时才触发回调
        if (prevValue != value) {
            this.source = source
            listeners.getListeners().forEach {
                it(value)
            }
        }
    }
}
