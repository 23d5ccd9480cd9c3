/*
 * Reports a read of account-group login data: success flag, error message, source package and read
 * type.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers set only what they know.
 */
public data class ReadAccountGroupLoginDataReporter public constructor(

        @SerializedName(value = "error_msg")
        public val errorMsg: String? = null,

        @SerializedName(value = "from_pkg")
        public val fromPkg: String? = null,

        @SerializedName(value = "is_success")
        public val isSuccess: Boolean? = null,

        @SerializedName(value = "read_type")
        public val readType: Long? = null,
) : Reportable(
        event = "read_account_group_login_data"
)
