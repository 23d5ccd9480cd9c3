package com.bytedance.dreamina.utils.launch.core

/** MAIN runs only in the app's main process, SUB only outside it, ALL in every process. */
enum class TaskProcess {
    MAIN, SUB, ALL
}
