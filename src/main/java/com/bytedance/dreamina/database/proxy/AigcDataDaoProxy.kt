package com.bytedance.dreamina.database.proxy

import com.bytedance.dreamina.database.dao.AigcDataDao

/**
 * The AigcDataDao that LocalRepository hands out; it passes every call to the Room DAO.
 */
class AigcDataDaoProxy(dao: AigcDataDao) : AigcDataDao by dao
