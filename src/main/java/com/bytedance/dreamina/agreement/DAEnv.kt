package com.bytedance.dreamina.agreement

import com.bytedance.dreamina.utils.context.ContextExtHelper

/**
 * This client's version, which drafts and features are checked against.
 */
fun currentEnvVersion(): String = ContextExtHelper.get().buildInfo().getVersionName()
