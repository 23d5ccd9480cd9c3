package com.bytedance.dreamina.utils

import android.os.Environment
import com.bytedance.dreamina.utils.base.ModuleCommon
import java.io.File

object DirectoryUtil {

    fun getExternalStorageDir(): String = Environment.getExternalStorageDirectory().absolutePath

    /** The app's cache dir. */
    fun getCacheDir(): String = ModuleCommon.getApplication().cacheDir.absolutePath

    /** Where files prepared for publishing are cached, inside the app's cache dir. */
    fun getPublishCacheDir(): String =
        File(ModuleCommon.getApplication().cacheDir, "publish").apply { mkdirs() }.absolutePath

    /** The app's folder [name] under its files dir, created if missing, with a trailing separator. */
    fun getDirPath(name: String): String =
        File(ModuleCommon.getApplication().filesDir, name).apply { mkdirs() }.absolutePath + File.separator
}
