/*
 * Sealed states of an AI feature verification: begin, login begin, and an end carrying the
 * resulting VerifyState.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.ext

import com.bytedance.dreamina.generateimpl.verify.VerifyState

public sealed class AIFeatureVerifyState {
    public object OnBegin : AIFeatureVerifyState()

    public object OnLoginBegin : AIFeatureVerifyState()

    public data class OnEnd(val verifyState: VerifyState) : AIFeatureVerifyState()

}
