package com.bytedance.dreamina.network.core

import com.bytedance.ttnet.TTNetInit

/**
 * The app's hook on API calls in the network stack; the stack calls none of it yet.
 */
class ApiProcessHookImpl : TTNetInit.IApiProcessHook
