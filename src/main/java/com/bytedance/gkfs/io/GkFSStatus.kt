/*
 * Holds an operation's outcome as a success flag, an optional throwable and an error code, with
 * equality and hashing over all three fields; SUCCESS is the shared instance with no throwable and
 * NO_ERROR.
 */
package com.bytedance.gkfs.io

class GkFSStatus(val success: Boolean, val error: Throwable?, val errorCode: GkFSError) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GkFSStatus) return false

        if (success != other.success) return false
        // Throwables compare by their own equals, which for Throwable is identity, so statuses
        // holding separate but identical exceptions are unequal.
        if (error != other.error) return false
        if (errorCode != other.errorCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (success) 1 else 0
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + errorCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "GkFSStatus(isSuccess=$success, error=$error, errorCode=$errorCode)"
    }

    companion object {
        val SUCCESS = GkFSStatus(true, null, GkFSError.NO_ERROR)
    }
}
