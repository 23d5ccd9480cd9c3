package com.bytedance.dreamina.settings.lynx

/** The "discover" section of [LynxSchemaConfig]; no page of it is read yet. */
class DiscoverConfig
