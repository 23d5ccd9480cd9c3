package com.lm.components.bridge.module

/** The device bridge module that every bridge setup registers first. */
class DeviceBridgeModule
