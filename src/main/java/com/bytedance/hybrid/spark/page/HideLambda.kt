/*
 * A singleton Function0 whose invoke does nothing and returns Unit.
 */
package com.bytedance.hybrid.spark.page

internal object HideLambda : Function0<Unit> {

    override fun invoke() {
    }
}
