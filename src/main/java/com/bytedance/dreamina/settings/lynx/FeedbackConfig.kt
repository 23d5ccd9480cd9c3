package com.bytedance.dreamina.settings.lynx

/** The "feedback" section of [LynxSchemaConfig]; no page of it is read yet. */
class FeedbackConfig
