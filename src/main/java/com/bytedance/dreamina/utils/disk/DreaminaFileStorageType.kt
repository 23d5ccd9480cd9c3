package com.bytedance.dreamina.utils.disk

/**
 * TEMPORARY files live in the cache dir and expire; PERSISTENT ones live in the files dir.
 */
enum class DreaminaFileStorageType {
    TEMPORARY,
    PERSISTENT
}
