package com.bytedance.dreamina

/** Log tag of the account module's classes. */
fun accountTag(name: String): String = "account_$name"
