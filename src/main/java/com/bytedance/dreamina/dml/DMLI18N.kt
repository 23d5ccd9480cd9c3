/*
 * Builds the record models' display texts from the application's string and plural resources. Each
 * public method picks one resource and passes its numbers and already-formatted time texts as
 * format arguments, in the order the method lists them.
 */
package com.bytedance.dreamina.dml

import com.bytedance.dreamina.utils.base.ModuleCommon
import com.lemon.dreamina.R

/**
 * The record models' texts, from the app's resources.
 */
object DMLI18N {
    /**
     * Arguments are formatted in the order given, so a caller's argument order must match the
     * placeholders of that resource.
     */
    private fun string(id: Int, vararg args: Any): String = ModuleCommon.getApplication().getString(id, *args)

    /**
     * The count only chooses the plural form, and the text shown comes from args; minutes(1, 5)
     * picks the singular form yet prints 5.
     */
    private fun plural(id: Int, count: Int, vararg args: Any): String =
        ModuleCommon.getApplication().resources.getQuantityString(id, count, *args)

    fun queueVipAccelerating(): String = string(R.string.dml_queue_vip_accelerating)

    fun queueAccelerationPackage(remainingTime: String): String = string(R.string.dml_queue_acceleration_package, remainingTime)

    fun queueing(position: Int, length: Int, remainingTime: String): String = string(R.string.dml_queueing, position, length, remainingTime)

    fun queueingOverLimit(position: Int, length: Int, remainingTime: String): String =
        string(R.string.dml_queueing_over_limit, position, length, remainingTime)

    fun queueCrowded(position: Int, length: Int, remainingTime: String): String =
        string(R.string.dml_queue_crowded, position, length, remainingTime)

    fun queueCrowdedOverLimit(position: Int, length: Int, remainingTime: String): String =
        string(R.string.dml_queue_crowded_over_limit, position, length, remainingTime)

    fun processingMultiTasks(): String = string(R.string.dml_processing_multi_tasks)

    fun preparingToGenerate(remainingTime: String): String = string(R.string.dml_preparing_to_generate, remainingTime)

    fun queueExtremelyLong(hours: Int): String = string(R.string.dml_queue_extremely_long, hours)

    /**
     * Passing the same number as count and minutes keeps the chosen plural form in step with the
     * number shown.
     */
    fun minutes(count: Int, minutes: Int): String = plural(R.plurals.dml_minutes, count, minutes)

    fun hours(count: Int, hours: Int): String = plural(R.plurals.dml_hours, count, hours)
}
