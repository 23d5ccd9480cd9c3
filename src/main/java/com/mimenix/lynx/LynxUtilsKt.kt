/*
 * Checks on the IO dispatcher whether a template exists for a schema, returning false until the
 * hybrid module is initialized.
 */
@file:JvmName("LynxUtilsKt")

package com.mimenix.lynx

import com.mimenix.lynx.kit.LynxViewRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun tryGetTemplate(schema: String) =
    withContext(Dispatchers.IO) {
        if (!HybridLynxModule.checkInited()) {
            return@withContext false
        }
        LynxViewRequest.checkTemplate(schema)
    }
