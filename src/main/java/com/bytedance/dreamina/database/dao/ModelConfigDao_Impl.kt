/*
 * Holds a Room database for ModelConfigDao and runs no SQL.
 */
package com.bytedance.dreamina.database.dao

import androidx.room.RoomDatabase

class ModelConfigDao_Impl(private val db: RoomDatabase) : ModelConfigDao
