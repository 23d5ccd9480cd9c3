/*
 * Error codes for GkFS I/O; so far it holds only the no-error value.
 */
package com.bytedance.gkfs.io

enum class GkFSError {
    NO_ERROR
}
