package com.bytedance.dreamina.database.proxy

import com.bytedance.dreamina.database.dao.EffectItemDao

/**
 * The EffectItemDao that LocalRepository hands out; it passes every call to the Room DAO.
 */
class EffectItemDaoProxy(dao: EffectItemDao) : EffectItemDao by dao
