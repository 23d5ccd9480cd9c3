package com.bytedance.lynx.hybrid.service

import com.bytedance.lynx.hybrid.service.api.IService

/** The bridge of a kit view. */
interface IKitBridgeService : IService
