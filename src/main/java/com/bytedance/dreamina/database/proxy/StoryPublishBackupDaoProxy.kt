package com.bytedance.dreamina.database.proxy

import com.bytedance.dreamina.database.dao.StoryPublishBackupDao

/**
 * The StoryPublishBackupDao that LocalRepository hands out; it passes every call to the Room DAO.
 */
class StoryPublishBackupDaoProxy(dao: StoryPublishBackupDao) : StoryPublishBackupDao by dao
