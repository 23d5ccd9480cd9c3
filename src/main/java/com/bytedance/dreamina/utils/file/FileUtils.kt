/*
 * Builds camera save paths under external storage's DCIM folder, reads basic file facts, writes an
 * EXIF user comment, asks the system document picker to create a file, and copies an image to a
 * save location. The directory getters return their path at once and create the folder on a
 * background IO coroutine, so the folder may not exist yet when the caller uses the path. copyFile
 * picks its route by scoped storage: either a media store copy into the camera-related directory,
 * or a direct file copy followed by writeUserComment and a media scan. createDocument passes the
 * picker result to handleCreateDocumentResult, which calls one of the two callbacks.
 */
package com.bytedance.dreamina.utils.file

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.utils.DirectoryUtil
import com.bytedance.dreamina.utils.ExifInterface2
import com.bytedance.dreamina.utils.isScopedStorageEnabled
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.component.ActivityResultProxy
import com.bytedance.dreamina.utils.log.BLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FileUtils {

    fun getCameraDir(): String {
        val path = "${DirectoryUtil.getExternalStorageDir()}/${getCameraRelatedDir()}"
        // Directory creation runs on Dispatchers.IO without being awaited, so the return below
        // does not wait for it.
        GlobalScope.launch(Dispatchers.IO) {
            File(path).ensureDirExists()
        }
        return path
    }

    /**
     * Returns a path relative to the external storage root, such as "DCIM/Dreamina", and this
     * relative form is what copyToMediaStore receives.
     */
    fun getCameraRelatedDir(): String {
        val path = "${Environment.DIRECTORY_DCIM}/Dreamina"
        GlobalScope.launch(Dispatchers.IO) {
            File("${DirectoryUtil.getExternalStorageDir()}/$path").ensureDirExists()
        }
        return path
    }

    fun getFileExtension(filePath: String): String? {
        val file = File(filePath)
        // Directories and missing paths give null rather than an empty extension.
        if (!file.exists() || !file.isFile) {
            return null
        }
        return file.extension
    }

    fun getFileSizeKb(filePath: String): Long {
        val file = File(filePath)
        if (!file.exists() || !file.isFile) {
            return 0L
        }
        // Integer division truncates, so a 1,500-byte file gives 1, and anything under 1,024 bytes
        // gives 0, the same as a missing file.
        return file.length() / 1024
    }

    fun writeUserComment(filePath: String, comment: String?) {
        // A null comment leaves the file untouched, and EXIF errors are only logged, so callers
        // never see them.
        comment ?: return
        try {
            ExifInterface2(filePath).apply {
                setAttribute("UserComment", comment)
                saveAttributes()
            }
        } catch (e: Exception) {
            BLog.error("FileUtils", "saveImage e: " + e.message)
        }
    }

    private fun handleCreateDocumentResult(
        onFail: (String, Int) -> Unit,
        onSuccess: (Uri) -> Unit,
        result: ActivityResult
    ) {
        if (result.resultCode != Activity.RESULT_OK) {
            onFail("result code: ${result.resultCode}", result.resultCode)
        } else {
            // let returns a non-null Unit after onSuccess, so onFail runs only when the intent or
            // its Uri is missing, with code -1000.
            result.data?.data?.let(onSuccess) ?: onFail("uri is null", -1000)
        }
    }

    fun createDocument(
        activity: FragmentActivity,
        fileName: String,
        onSuccess: (fileUri: Uri) -> Unit,
        onFail: (reason: String, resultCode: Int) -> Unit
    ) {
        // If no proxy is obtained for the activity, nothing happens and neither callback is
        // called.
        ActivityResultProxy.obtain(activity)?.let {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_TITLE, fileName)
            it.startActivityForResult(intent) { result ->
                handleCreateDocumentResult(onFail, onSuccess, result)
            }
        }
    }

    /**
     * @param oldPath the source image file path
     * @param path save the image file path you expect
     * @param scanMedia whether to scan media library
     * @param comment the text that needs to be written into `UserComment` exif tag
     * @return true if copy successfully, false if copy failed
     */
    fun copyFile(oldPath: String, path: String, scanMedia: Boolean, comment: String? = null): Boolean {
        // Any exception from the copy makes the result false; a media scan error is ignored.
        return runCatching {
            val ret = if (isScopedStorageEnabled()) {
                File(oldPath).copyToMediaStore(
                    ModuleCommon.getApplication(),
                    scanMedia,
                    getCameraRelatedDir(),
                    comment = comment,
                )
            } else {
                val newFile = File(path)
                // The true flag overwrites any existing file at the target path.
                File(oldPath).copyTo(newFile, true)
                writeUserComment(newFile.absolutePath, comment)
                runCatching { MediaUtils.scanMediaFile(ModuleCommon.getApplication(), scanMedia, path) }
                // The result only reports that the target exists, so a failed comment write or
                // media scan still yields true.
                newFile.exists()
            }
            ret
        }.getOrDefault(false)

    }
}
