package com.bytedance.dreamina.generateimpl.record.model.video

import androidx.annotation.StringRes
import com.lemon.dreamina.R

/**
 * Fail codes of lip-sync records that the client tells apart, with the tip it shows for them. No
 * file gives the server's number for the avatar (loopy) creation failure; 1000 stands in for it.
 */
enum class LipSyncGenErrorCode(val code: Int, @StringRes val errorTip: Int) {
    /** The avatar of the loopy mode could not be made from the image; such a record is not submitted again. */
    LOOPY_CREATE_ERROR(1000, R.string.lip_sync_loopy_create_error);

    companion object {
        fun from(code: Int?): LipSyncGenErrorCode? = values().firstOrNull { it.code == code }
    }
}
