package com.bytedance.dreamina.generateimpl.aifeature.viewmodel

/** One input slot of an AI-effect page; key names the effect input it fills. */
abstract class AIEffectInputBaseData(open val key: String?)
