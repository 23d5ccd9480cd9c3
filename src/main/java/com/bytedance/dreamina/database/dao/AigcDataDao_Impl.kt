/*
 * Writes and deletes aigc_data rows through Room. Each method suspends while
 * CoroutinesRoom.execute runs its statement inside a transaction.
 */
package com.bytedance.dreamina.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.bytedance.dreamina.database.entity.AigcDataEntity
import java.util.concurrent.Callable

class AigcDataDao_Impl(private val db: RoomDatabase) : AigcDataDao {

    /**
     * Values bind to the placeholders in the order the columns are listed. A row that clashes on a
     * unique key is replaced, so an existing history record id is overwritten.
     */
    override suspend fun insert(entity: AigcDataEntity) {
        CoroutinesRoom.execute(db, true, Callable {
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO `aigc_data` (`history_record_id`,`generate_type`,`created_time`,`uid`,`data_json`) VALUES (?,?,?,?,?)",
                arrayOf<Any?>(entity.historyRecordId, entity.generateType, entity.createdTime, entity.uid, entity.dataJson)
            )
        })
    }

    /**
     * An id that matches no row deletes nothing and raises no error.
     */
    override suspend fun delete(historyRecordId: String) {
        CoroutinesRoom.execute(db, true, Callable {
            db.openHelper.writableDatabase.execSQL(
                "DELETE FROM `aigc_data` WHERE `history_record_id` = ?", arrayOf<Any?>(historyRecordId)
            )
        })
    }
}
