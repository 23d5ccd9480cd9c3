package com.bytedance.dreamina.utils.coroutine

/**
 * A job together with the data it works on.
 */
class JobWrapper<J, D>(val job: J, val data: D)

fun <J, D> createJobWrapper(job: J, data: D): JobWrapper<J, D> = JobWrapper(job, data)
