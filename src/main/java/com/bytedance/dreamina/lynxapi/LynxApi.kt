package com.bytedance.dreamina.lynxapi

/** The Lynx module's service as other modules reach it through the Broker. */
interface LynxApi
