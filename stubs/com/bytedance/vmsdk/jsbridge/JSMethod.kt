// Stand-in for the JS worker SDK (vmsdk): marks a worker module's method that scripts may call.
package com.bytedance.vmsdk.jsbridge

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class JSMethod
