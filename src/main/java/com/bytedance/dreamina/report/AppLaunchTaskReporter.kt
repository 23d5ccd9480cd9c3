/*
 * Describes one launch task run as ten optional properties and passes "app_launch_task" to
 * Reportable's constructor. Gson's SerializedName binds each property to its key. equals and
 * hashCode walk all ten properties in declaration order, so equal instances hash the same, and
 * toString prints them by property name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * All ten properties default to null, so callers name only the values they have. dependsOnPrivacy
 * is an Int? rather than a Boolean, so Gson writes it as a number.
 */
public class AppLaunchTaskReporter(
    /**
     * 耗时
     */
    @SerializedName("cost_time")
    public val costTime: Long? = null,
    /**
     * 依赖
     */
    @SerializedName("dependencies")
    public val dependencies: String? = null,
    /**
     * 任务是否依赖隐私
     */
    @SerializedName("depends_on_privacy")
    public val dependsOnPrivacy: Int? = null,
    /**
     * 调度器
     */
    @SerializedName("dispatcher")
    public val dispatcher: String? = null,
    /**
     * 错误信息
     */
    @SerializedName("error_msg")
    public val errorMsg: String? = null,
    /**
     * 此次启动的id
     */
    @SerializedName("launch_id")
    public val launchId: String? = null,
    /**
     * 任务名
     */
    @SerializedName("name")
    public val name: String? = null,
    /**
     * 优先级
     */
    @SerializedName("priority")
    public val priority: Long? = null,
    /**
     * 所属进程
     */
    @SerializedName("process")
    public val process: String? = null,
    /**
     * 状态
     */
    @SerializedName("status")
    public val status: String? = null,
    ) : Reportable("app_launch_task") {
    /**
     * This is one of two nested annotations, together with Status. Each takes no parameters, has
     * an empty companion object and keeps Kotlin's default runtime retention.
     */
    public annotation class DependsOnPrivacy {
        public companion object
    }

    public annotation class Status {
        public companion object
    }

    /**
     * Checks reference identity first, then type, then each property with ==, and stops at the
     * first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppLaunchTaskReporter) return false
        if (costTime != other.costTime) return false
        if (dependencies != other.dependencies) return false
        if (dependsOnPrivacy != other.dependsOnPrivacy) return false
        if (dispatcher != other.dispatcher) return false
        if (errorMsg != other.errorMsg) return false
        if (launchId != other.launchId) return false
        if (name != other.name) return false
        if (priority != other.priority) return false
        if (process != other.process) return false
        if (status != other.status) return false
        return true
    }

    /**
     * Starts from the hash of costTime, or 0 when null, and for each later property computes 31 *
     * result + its hash. Example: with only priority = 1 set, the result is 1 after priority, 31
     * after process and 961 after status.
     */
    override fun hashCode(): Int {
        var result = costTime?.hashCode() ?: 0
        result = 31 * result + (dependencies?.hashCode() ?: 0)
        result = 31 * result + (dependsOnPrivacy?.hashCode() ?: 0)
        result = 31 * result + (dispatcher?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (launchId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (process?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    /**
     * Null properties appear as the text null, and the names shown are the Kotlin ones, not the
     * snake_case keys.
     */
    override fun toString(): String {
        return "AppLaunchTaskReporter(costTime=$costTime, dependencies=$dependencies, dependsOnPrivacy=$dependsOnPrivacy, dispatcher=$dispatcher, errorMsg=$errorMsg, launchId=$launchId, name=$name, priority=$priority, process=$process, status=$status)"
    }
}
