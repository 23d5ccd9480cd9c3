package com.bytedance.dreamina.database.proxy

import com.bytedance.dreamina.database.dao.VideoTemplateDetectTaskDao

/**
 * The VideoTemplateDetectTaskDao that LocalRepository hands out; it passes every call to the Room DAO.
 */
class VideoTemplateDetectTaskDaoProxy(dao: VideoTemplateDetectTaskDao) : VideoTemplateDetectTaskDao by dao
