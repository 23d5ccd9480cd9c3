package com.bytedance.dreamina.database.proxy

import com.bytedance.dreamina.database.dao.ModelConfigDao

/**
 * The ModelConfigDao that LocalRepository hands out; it passes every call to the Room DAO.
 */
class ModelConfigDaoProxy(dao: ModelConfigDao) : ModelConfigDao by dao
