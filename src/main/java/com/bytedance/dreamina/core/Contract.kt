package com.bytedance.dreamina.core

import kotlin.reflect.KClass

/**
 * HTTP Request Template
 */
data class Contract<Req : Any, Resp : Any>(val path: String, val method: String, val req: KClass<Req>, val resp: KClass<Resp>)
