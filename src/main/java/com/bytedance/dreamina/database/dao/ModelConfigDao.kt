package com.bytedance.dreamina.database.dao

/**
 * The table model_config; nothing reads or writes it yet.
 */
interface ModelConfigDao
