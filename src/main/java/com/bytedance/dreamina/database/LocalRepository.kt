/*
 * Owns the single on-disk Room database, built lazily on first use, and hands out each DAO wrapped
 * in a proxy that is also created on first use. The interface-typed accessors return the proxies,
 * so callers go through the proxy layer without knowing it.
 */
package com.bytedance.dreamina.database

import androidx.room.Room
import com.bytedance.dreamina.database.dao.AigcDataDao
import com.bytedance.dreamina.database.dao.EffectItemDao
import com.bytedance.dreamina.database.dao.ModelConfigDao
import com.bytedance.dreamina.database.dao.VideoTemplateDetectTaskDao
import com.bytedance.dreamina.database.proxy.AigcDataDaoProxy
import com.bytedance.dreamina.database.proxy.EffectItemDaoProxy
import com.bytedance.dreamina.database.proxy.ModelConfigDaoProxy
import com.bytedance.dreamina.database.proxy.StoryPublishBackupDaoProxy
import com.bytedance.dreamina.database.proxy.VideoTemplateDetectTaskDaoProxy
import com.bytedance.dreamina.utils.base.ModuleCommon

object LocalRepository {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first callers share one build.
     */
    val dataBase: DreaminaDataBase by lazy {
        Room.databaseBuilder(
            ModuleCommon.getApplication(),
            DreaminaDataBase::class.java,
            "dreamina.db",
        ).apply {
            // A schema version with no matching migration drops and recreates the tables instead
            // of failing to open.
            fallbackToDestructiveMigration()
        }.build().run {
            // Set only after build() returns, so it stays false if the entity check throws;
            // reading it never triggers creation.
            dataBaseReady = true
            this
        }
    }

    @Volatile
    var dataBaseReady: Boolean = false

    val aigcDataDaoProxy: AigcDataDaoProxy by lazy {
        AigcDataDaoProxy(dataBase.aigcDataDao)
    }
    val aigcDataDao: AigcDataDao get() = aigcDataDaoProxy

    val effectItemDaoProxy: EffectItemDaoProxy by lazy {
        EffectItemDaoProxy(dataBase.effectItemDao)
    }
    val effectItemDao: EffectItemDao get() = effectItemDaoProxy

    val publishDao by lazy {
        StoryPublishBackupDaoProxy(dataBase.storyPublishBackupDao)
    }

    val modelConfigDaoProxy: ModelConfigDaoProxy by lazy {
        ModelConfigDaoProxy(dataBase.modelConfigDao)
    }
    val modelConfigDao: ModelConfigDao get() = modelConfigDaoProxy

    val videoTemplateDetectTaskDaoProxy: VideoTemplateDetectTaskDaoProxy by lazy {
        VideoTemplateDetectTaskDaoProxy(dataBase.videoTemplateDetectTaskDao)
    }
    val videoTemplateDetectTaskDao: VideoTemplateDetectTaskDao get() = videoTemplateDetectTaskDaoProxy
}
