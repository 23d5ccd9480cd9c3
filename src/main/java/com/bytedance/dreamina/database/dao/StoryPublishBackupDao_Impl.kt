/*
 * Holds a Room database for StoryPublishBackupDao and runs no SQL.
 */
package com.bytedance.dreamina.database.dao

import androidx.room.RoomDatabase

class StoryPublishBackupDao_Impl(private val db: RoomDatabase) : StoryPublishBackupDao
