package com.lemon.lv.clipmonetize.strategy

/** Where updated pay strategies came from. */
enum class DataSource {
    CACHE,
    REMOTE,
}

fun interface PayStrategyUpdateListener {
    fun onUpdate(dataSource: DataSource)
}

/**
 * Met in two forms like the user listener managers: addListener/removeListener/notifyListeners on
 * the holder, the long names on BusinessManager; each form falls through to the other.
 */
interface IPayStrategyUpdateListenerManager {
    fun addListener(listener: PayStrategyUpdateListener) {
        addPayStrategyUpdateListener(listener)
    }
    fun removeListener(listener: PayStrategyUpdateListener) {
        removePayStrategyUpdateListener(listener)
    }
    fun addPayStrategyUpdateListener(listener: PayStrategyUpdateListener) {
        addListener(listener)
    }
    fun removePayStrategyUpdateListener(listener: PayStrategyUpdateListener) {
        removeListener(listener)
    }
    fun notifyListeners(dataSource: DataSource) {}
}
