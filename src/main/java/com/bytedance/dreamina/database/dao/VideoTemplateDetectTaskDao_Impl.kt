/*
 * Writes rows of video_template_detect_task, keyed by submit_id, through Room. Unlike the
 * suspending DAOs, every method blocks the calling thread, because write wraps a single execSQL in
 * runInTransaction. An insert replaces a clashing row, and each update sets one column.
 */
package com.bytedance.dreamina.database.dao

import androidx.room.RoomDatabase
import com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity

class VideoTemplateDetectTaskDao_Impl(private val db: RoomDatabase) : VideoTemplateDetectTaskDao {

    /**
     * args binds to the placeholders in order, so callers pass the new value first and submit_id
     * last.
     */
    private fun write(sql: String, vararg args: Any?) {
        db.runInTransaction { db.openHelper.writableDatabase.execSQL(sql, args) }
    }

    override fun insert(entity: VideoTemplateDetectTaskEntity) = with(entity) {
        write(
            "INSERT OR REPLACE INTO `video_template_detect_task` (`submit_id`,`local_path`,`extract_path`,`duration`,`width`,`height`,`status`,`vid`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?)",
            submitId, localPath, extractPath, duration, width, height, status, vid, userId
        )
    }

    /**
     * A submitId that matches no row updates nothing and raises no error.
     */
    override fun updateDuration(submitId: String, duration: Long) =
        write("UPDATE `video_template_detect_task` SET `duration` = ? WHERE `submit_id` = ?", duration, submitId)

    override fun updateExtractPath(submitId: String, extractPath: String?) =
        write("UPDATE `video_template_detect_task` SET `extract_path` = ? WHERE `submit_id` = ?", extractPath, submitId)

    override fun updateStatus(submitId: String, status: Int) =
        write("UPDATE `video_template_detect_task` SET `status` = ? WHERE `submit_id` = ?", status, submitId)

    override fun updateVid(submitId: String, vid: String?) =
        write("UPDATE `video_template_detect_task` SET `vid` = ? WHERE `submit_id` = ?", vid, submitId)
}
