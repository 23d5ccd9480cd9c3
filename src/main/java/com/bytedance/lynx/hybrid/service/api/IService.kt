package com.bytedance.lynx.hybrid.service.api

/** A service that a kit view is given. */
interface IService
