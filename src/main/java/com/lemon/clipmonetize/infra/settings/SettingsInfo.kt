package com.lemon.clipmonetize.infra.settings

/**
 * When a settings group is first read.
 */
enum class ExposeTime {
    START,
    USE,
}

/**
 * Describes one settings group: its name in the settings store and how it is delivered.
 */
data class SettingsInfo(
    val group: String,
    val groupDesc: String = "",
    val owner: String = "",
    val hotUpdate: Boolean = false,
    val exposeTime: ExposeTime = ExposeTime.USE,
    val sharedOnCrossProcess: Boolean = false,
    val onMembersChanged: Boolean = false,
) {
    val key: String get() = group

    companion object {
        /** The same group as described by the key-value settings store's providers. */
        operator fun invoke(
            key: String,
            desc: String,
            author: String,
            isDebug: Boolean,
            serviceScene: ExposeTime,
            isEncrypt: Boolean,
            isOnKv: Boolean,
        ): SettingsInfo = SettingsInfo(group = key, groupDesc = desc, owner = author, exposeTime = serviceScene)
    }
}

/**
 * Turns the stored JSON of one settings group into its config object.
 */
interface ISettingsProvider<T : Any> {
    fun getInfo(): SettingsInfo
    fun getConfig(): T
}
