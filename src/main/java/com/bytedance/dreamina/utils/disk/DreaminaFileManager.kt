package com.bytedance.dreamina.utils.disk

/**
 * Global, lazily initialized accessor for the file manager implementation
 */
val DreaminaFileManager: IDreaminaFileManager by lazy { DreaminaFileManagerImpl() }
