package com.bytedance.dreamina.settings.lynx

/** The "aiEffect" section of [LynxSchemaConfig]; no page of it is read yet. */
class AIEffectSettingsConfig
