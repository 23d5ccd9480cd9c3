// Stand-in for the JS worker SDK (vmsdk): the base of a native module that a worker's scripts call.
package com.bytedance.vmsdk.jsbridge

import android.content.Context

/** Built by the worker with (Context, params); its [JSMethod] methods are a global object of the script. */
abstract class JSModule(protected val context: Context)
