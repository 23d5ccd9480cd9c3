/*
 * A task starts RUNNING and completes once; FAIL lets submit start a new task.
 */
package com.bytedance.dreamina.generateimpl.preflow.core

enum class GenPreFlowTaskStatus {
    RUNNING,
    SUCCESS,
    FAIL,
}
