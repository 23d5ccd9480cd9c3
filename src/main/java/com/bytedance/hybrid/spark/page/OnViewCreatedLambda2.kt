/*
 * A singleton Function0 whose invoke performs no work and returns Unit.
 */
package com.bytedance.hybrid.spark.page

internal object OnViewCreatedLambda2 : Function0<Unit> {

    override fun invoke() {
    }
}
