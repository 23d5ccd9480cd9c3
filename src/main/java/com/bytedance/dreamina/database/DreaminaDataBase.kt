/*
 * Declares a Room database with five entity tables at schema version 11 and one abstract DAO per
 * table, which Room implements in a generated subclass. Construction aborts with an exception if
 * any scanned entity has a primitive boolean field, unless A/B settings skip the check.
 */
package com.bytedance.dreamina.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.bytedance.dreamina.database.dao.AigcDataDao
import com.bytedance.dreamina.database.dao.EffectItemDao
import com.bytedance.dreamina.database.dao.ModelConfigDao
import com.bytedance.dreamina.database.dao.StoryPublishBackupDao
import com.bytedance.dreamina.database.dao.VideoTemplateDetectTaskDao
import com.bytedance.dreamina.database.entity.AigcDataEntity
import com.bytedance.dreamina.database.entity.EffectItemEntity
import com.bytedance.dreamina.database.entity.ModelConfigEntity
import com.bytedance.dreamina.database.entity.StoryPublishTaskEntity
import com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity
import com.bytedance.dreamina.utils.context.ContextExtHelper
import kotlin.reflect.KClass

/**
 * With no migrations listed, a version change relies on the destructive fallback set in
 * LocalRepository, which drops existing rows.
 */
@Database(
    entities = [
        AigcDataEntity::class,
        EffectItemEntity::class,
        StoryPublishTaskEntity::class,
        ModelConfigEntity::class,
        VideoTemplateDetectTaskEntity::class,
    ],
    version = 11,
    views = [],
    autoMigrations = [],
)
abstract class DreaminaDataBase : RoomDatabase() {

    abstract val aigcDataDao: AigcDataDao
    abstract val effectItemDao: EffectItemDao
    abstract val storyPublishBackupDao: StoryPublishBackupDao
    abstract val modelConfigDao: ModelConfigDao
    abstract val videoTemplateDetectTaskDao: VideoTemplateDetectTaskDao

    companion object {

        /**
         * Must mirror the entities list above, because the init check scans only these classes.
         */
        val ENTITY_CLASSES: Array<KClass<*>> = arrayOf(
            AigcDataEntity::class,
            EffectItemEntity::class,
            StoryPublishTaskEntity::class,
            ModelConfigEntity::class,
            VideoTemplateDetectTaskEntity::class,
        )
    }

    /**
     * Runs when Room instantiates the generated subclass inside build(), so a failure surfaces on
     * first access to LocalRepository.dataBase.
     */
    init {
        // 检查所有SQLite数据库的实体字段中是否有Boolean类型字段
        val abTestSettings =
            ContextExtHelper.get().getAbTestSettings()
        if (!abTestSettings.isSkipEntityCheck()) {
            for (klass in ENTITY_CLASSES) {
                for (field in klass.java.declaredFields) {
                    // Boolean::class.java is the primitive boolean, so only non-null Boolean
                    // fields match; nullable Boolean? fields are boxed and pass.
                    if (field.type == Boolean::class.java) {
                        throw IllegalArgumentException(
                            "SQLite不支持Boolean类型！请勿在Entity中声明Boolean类型字段：${klass.simpleName}.${field.name}"
                        )
                    }
                }
            }
        }
    }
}
