/*
 * Downloads a zip of face-recognition config from a URL into a "Dreamina" folder under the app
 * cache, unzips it into a directory with a unique name, and parses config.json into FaceRecognize
 * lists. getFaceData and getFaceDataList follow the same sequence: create the cache folder, call
 * downloadFaceZip, unzip, check that config.json exists, read and parse it, then delete both the
 * zip and the extracted directory. getFaceData keeps only the first array under key "0", while
 * getFaceDataList passes the whole text to parseFaceRecognizeItems. Most failures are logged and
 * come back as null rather than thrown.
 */
package com.bytedance.dreamina.generateimpl.util

import androidx.activity.ComponentActivity
import com.bytedance.dreamina.download.DreaminaDownloader
import com.bytedance.dreamina.download.core.DownloadFileType
import com.bytedance.dreamina.download.core.DownloadReportInfo
import com.bytedance.dreamina.download.core.DownloadResult
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.streamprotocol.FaceRecognize
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.utils.DirectoryUtil
import com.bytedance.dreamina.utils.ext.gson
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty
import com.bytedance.dreamina.utils.file.FileUtil
import com.bytedance.dreamina.utils.file.ZipUtils
import com.bytedance.dreamina.utils.log.BLog
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object FaceZipDownloader {

    /**
     * Children are deleted before their parent because File.delete fails on a directory that is
     * not empty. If listFiles returns null, only the delete of the file itself is tried, and its
     * result is ignored.
     */
    fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { child -> deleteRecursively(child) }
        }
        file.delete()
    }

    /**
     * Expects {"face_recognize_map": {key: [[face, ...], ...]}} and takes element 0 of each key's
     * array. For example, {"0":[[a,b]],"1":[[c]]} gives [[a,b],[c]]. A key is skipped if its
     * value, or that value's first element, is not an array. A missing map or any parse error
     * returns null for the whole result.
     */
    fun parseFaceRecognizeItems(json: String): List<List<FaceRecognize>>? {
        return try {
            val root = JSONObject(json)
            val mapObj = root.optJSONObject("face_recognize_map") ?: return null
            val result = mutableListOf<List<FaceRecognize>>()

            for (key in mapObj.keys()) {
                val arr = mapObj.optJSONArray(key) ?: continue
                val faceJson = arr.optJSONArray(0)?.toString() ?: continue
                val faces = gson.fromJson(faceJson, Array<FaceRecognize>::class.java)
                result.add(faces.toList())
            }
            result
        } catch (e: Throwable) {
            BLog.error("FaceZipDownloader", "parseFaceRecognizeItems err: $e")
            null
        }
    }

    // 下载并解压人脸配置，返回第一组FaceRecognize列表，结束后删除临时文件
    suspend fun getFaceData(
        url: String,
        fromPage: String?,
        enterFrom: String?
    ): List<FaceRecognize>? {
        // The downloader needs a ComponentActivity, so when the top activity is not one, nothing
        // is downloaded.
        val activity = AppActivityRecorder.getTopActivity() as? ComponentActivity ?: return null
        val cacheDir = DirectoryUtil.getCacheDir() + File.separator + "Dreamina"
        if (!File(cacheDir).exists()) FileUtil.createDir(cacheDir)

        // A random name keeps calls that run at the same time from sharing a zip file or an
        // extract directory.
        val name = "dreamina_${UUID.randomUUID()}"
        val zipName = "$name.zip"
        val targetFileDir = cacheDir + File.separator + name
        val configName = "config.json"

        // onFailure is inline, so this return leaves getFaceData itself.
        downloadFaceZip(activity, zipName, cacheDir, url, fromPage, enterFrom).onFailure {
            BLog.error("FaceZipDownloader", "getFaceData failed", it)
            return null
        }

        val tmpFile = File(cacheDir, zipName)
        val unzipFile = File(targetFileDir)

        // An unzip error is only logged; the config.json check below decides whether to go on.
        try {
            ZipUtils.unzip(tmpFile, unzipFile)
        } catch (e: Throwable) {
            BLog.warn("FaceZipDownloader", "unzip file ${tmpFile.absolutePath} failure!")
            BLog.printStackTrace("FaceZipDownloader", e)
        }

        val file = File(unzipFile, configName)
        // Cleanup is repeated here because this return is outside the try/finally below.
        if (!file.exists()) {
            BLog.warn("FaceZipDownloader", "getFaceData no unzip file dir: $unzipFile name: $configName")
            FileUtil.deleteFile(tmpFile)
            deleteRecursively(unzipFile)
            return null
        }
        BLog.info("FaceZipDownloader", "tmpFile: ${tmpFile.absolutePath} unzipFile: ${file}")

        var reader: BufferedReader? = null
        return try {
            // Only opening the file is moved to the IO dispatcher; readText runs on the caller's
            // dispatcher.
            reader = BufferedReader(withContext(Dispatchers.IO) { FileReader(file) })
            val config = reader.readText()
            // This return happens inside the try, so the finally block still closes the reader and
            // deletes the files.
            if (!config.isNotNullOrEmpty()) return null

            // If any step on this path is missing, json is null, and the runCatching below turns
            // the parse into null instead of throwing.
            val json = JSONObject(config).optJSONObject("face_recognize_map")?.optJSONArray("0")?.optJSONArray(0)?.toString()
            BLog.error("FaceZipDownloader", "face json arr: $json")

            runCatching {
                gson.fromJson(json, Array<FaceRecognize>::class.java).toList()
            }.getOrNull()
        } catch (e: Exception) {
            BLog.warn("FaceZipDownloader", "read face json err: ${e.message}")
            null
        } finally {
            // Cleanup runs after success, early return and caught errors alike, so no temporary
            // files are left behind.
            withContext(Dispatchers.IO) { reader?.close() }
            FileUtil.deleteFile(tmpFile)
            deleteRecursively(unzipFile)
        }
    }

    // 返回face_recognize_map中每一项的FaceRecognize列表
    suspend fun getFaceDataList(
        activity: ComponentActivity,
        url: String,
        fromPage: String,
        enterFrom: String
    ): List<List<FaceRecognize>>? {
        val cacheDir = DirectoryUtil.getCacheDir() + File.separator + "Dreamina"
        if (!File(cacheDir).exists()) FileUtil.createDir(cacheDir)

        val name = "dreamina_${UUID.randomUUID()}"
        val zipName = "$name.zip"
        val targetFileDir = cacheDir + File.separator + name
        val configName = "config.json"

        downloadFaceZip(activity, zipName, cacheDir, url, fromPage, enterFrom).onFailure {
            BLog.error("FaceZipDownloader", "getFaceData fail", it)
            return null
        }

        val tmpFile = File(cacheDir, zipName)
        val unzipFile = File(targetFileDir)

        try {
            ZipUtils.unzip(tmpFile, unzipFile)
        } catch (e: Throwable) {
            BLog.warn("FaceZipDownloader", "unzip file ${tmpFile.absolutePath} failure!")
            BLog.printStackTrace("FaceZipDownloader", e)
        }

        val file = File(unzipFile, configName)
        if (!file.exists()) {
            BLog.warn("FaceZipDownloader", "getFaceData no unzip file dir: $unzipFile name: $configName")
            FileUtil.deleteFile(tmpFile)
            deleteRecursively(unzipFile)
            return null
        }
        BLog.info("FaceZipDownloader", "tmpFile: ${tmpFile.absolutePath} unzipFile: ${file}")

        var reader: BufferedReader? = null
        return try {
            reader = BufferedReader(withContext(Dispatchers.IO) { FileReader(file) })
            val config = reader.readText()
            if (!config.isNotNullOrEmpty()) return null
            // Unlike getFaceData, every key in the map contributes one list, not only key "0".
            parseFaceRecognizeItems(config)
        } catch (e: Exception) {
            BLog.warn("FaceZipDownloader", "read face json err: ${e.message}")
            null
        } finally {
            withContext(Dispatchers.IO) { reader?.close() }
            FileUtil.deleteFile(tmpFile)
            deleteRecursively(unzipFile)
        }
    }

    /**
     * Wraps a single-source download in a Result. Thrown exceptions, a result count other than
     * one, and a Failure that carries an error all become a failed Result.
     */
    suspend fun downloadFaceZip(
        activity: ComponentActivity,
        name: String,
        path: String,
        url: String,
        fromPage: String?,
        enterFrom: String?
    ): Result<Boolean> = runCatching {
        val builder = DreaminaDownloader.Builder()
        // Callers look for the archive at File(cacheDir, zipName), which matches the name and path
        // given here.
        builder.addSource(DownloadSource(null, url, name, DownloadFileType.OTHERS, false, path))
        val results = builder.download(activity, DownloadReportInfo(fromPage, enterFrom))
        if (results.size != 1) {
            throw IllegalStateException("Download failed")
        }

        (results.first() as? DownloadResult.Failure)?.error?.let {
            throw it
        }
        true
    }
}
