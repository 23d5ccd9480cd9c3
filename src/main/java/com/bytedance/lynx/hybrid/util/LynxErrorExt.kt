package com.bytedance.lynx.hybrid.util

import com.lynx.tasm.LynxError

/** Errors after which no page shows: the two codes that the app's Lynx client also counts as a failed load. */
fun LynxError.isFatalError(): Boolean = getErrorCode() == 102 || getErrorCode() == -100
