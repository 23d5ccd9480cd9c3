/*
 * Reads and writes the effect_item table through Room. Each method suspends while
 * CoroutinesRoom.execute runs its SQL. The read runs outside a transaction and every write runs
 * inside one.
 */
package com.bytedance.dreamina.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.bytedance.dreamina.database.entity.EffectItemEntity
import java.util.concurrent.Callable

class EffectItemDao_Impl(private val db: RoomDatabase) : EffectItemDao {

    override suspend fun getAll(): List<EffectItemEntity> =
        CoroutinesRoom.execute(db, false, Callable {
            // Cursor indexes 0 to 3 follow the order of the SELECT list, so changing one means
            // changing the other. use closes the cursor even if reading fails.
            db.query("SELECT `id`,`effect_type`,`create_time`,`data_json` FROM `effect_item`", null).use { cursor ->
                val result = ArrayList<EffectItemEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    result += EffectItemEntity(cursor.getString(0), cursor.getInt(1), cursor.getLong(2), cursor.getString(3))
                }
                result
            }
        })

    /**
     * Entity fields bind in the listed column order. An entity whose id already exists overwrites
     * the old row.
     */
    override suspend fun upsert(entity: EffectItemEntity) {
        CoroutinesRoom.execute(db, true, Callable {
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO `effect_item` (`id`,`effect_type`,`create_time`,`data_json`) VALUES (?,?,?,?)",
                arrayOf<Any?>(entity.id, entity.effectType, entity.createTime, entity.dataJson)
            )
        })
    }

    override suspend fun deleteById(id: String) {
        CoroutinesRoom.execute(db, true, Callable {
            db.openHelper.writableDatabase.execSQL("DELETE FROM `effect_item` WHERE `id` = ?", arrayOf<Any?>(id))
        })
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(db, true, Callable {
            db.openHelper.writableDatabase.execSQL("DELETE FROM `effect_item`")
        })
    }
}
