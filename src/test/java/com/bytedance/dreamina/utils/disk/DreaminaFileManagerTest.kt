/*
 * Checks the file manager's naming and storage layout. A name is the MD5 of a base string plus an
 * extension. A TEMPORARY file in module "lip_sync" is saved under the app cache in
 * "dreamina_file/lip_sync". Deleting with a null name removes the module's files but keeps its
 * directory.
 */
package com.bytedance.dreamina.utils.disk

import android.graphics.Bitmap
import com.bytedance.dreamina.utils.MD5Utils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DreaminaFileManagerTest {

    @Test
    fun moduleFilesLiveUnderDreaminaFileAndAreDeletedWithTheirModule() {
        val cacheDir = RuntimeEnvironment.getApplication().cacheDir
        // "crop" with "png" gives md5("crop") + ".png". The expected value is built with MD5Utils
        // rather than written out.
        val name = DreaminaFileManager.generateFileName("crop", "png")
        assertEquals(MD5Utils.md5("crop") + ".png", name)

        // A 4x4 bitmap is enough to produce a non-empty PNG, which the length check below relies
        // on.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        assertTrue(DreaminaFileManager.saveBitmap(DreaminaFileStorageType.TEMPORARY, arrayOf("lip_sync"), name, bitmap, Bitmap.CompressFormat.PNG))
        // getOrCreateFilePath is expected to return the same path that saveBitmap wrote to.
        val saved = File(DreaminaFileManager.getOrCreateFilePath(DreaminaFileStorageType.TEMPORARY, arrayOf("lip_sync"), name))
        assertEquals(File(cacheDir, "dreamina_file/lip_sync/$name"), saved)
        assertTrue(saved.length() > 0)

        // A null file name targets the whole module rather than a single file.
        assertTrue(DreaminaFileManager.deleteFile(DreaminaFileStorageType.TEMPORARY, arrayOf("lip_sync"), null))
        assertFalse(saved.exists())
        // The module directory must still exist after the delete, even though its file is gone.
        assertTrue(File(cacheDir, "dreamina_file/lip_sync").isDirectory)
    }
}
