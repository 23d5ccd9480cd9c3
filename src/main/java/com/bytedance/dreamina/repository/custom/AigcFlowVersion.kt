package com.bytedance.dreamina.repository.custom

import com.bytedance.dreamina.agreement.currentEnvVersion

/** The AIGC flow version that this client produces and reads: its own env version. */
object AigcFlowVersion {
    val localVersion: String get() = currentEnvVersion()
}
