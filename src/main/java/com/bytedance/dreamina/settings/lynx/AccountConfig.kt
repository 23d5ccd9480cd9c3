package com.bytedance.dreamina.settings.lynx

/** The "account" section of [LynxSchemaConfig]; no page of it is read yet. */
class AccountConfig
