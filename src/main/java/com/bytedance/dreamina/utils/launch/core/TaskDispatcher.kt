/*
 * Which pool or thread a launch task runs on; TaskParams defaults to BG.
 */
package com.bytedance.dreamina.utils.launch.core

enum class TaskDispatcher {
    BG, IO, HEAVY, MAIN, MAIN_IMMEDIATE
}
