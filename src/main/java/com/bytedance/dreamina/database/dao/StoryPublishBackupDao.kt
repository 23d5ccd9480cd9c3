package com.bytedance.dreamina.database.dao

/**
 * The table publish_task; nothing reads or writes it yet.
 */
interface StoryPublishBackupDao
