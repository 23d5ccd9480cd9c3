/*
 * Checks that a clean run deletes files from the publish cache and from the external dataloader
 * cache, and reports the number of bytes freed. The clean runs on the IO dispatcher, so the
 * listener records progress under a lock, and a latch makes the test wait for onFinished.
 */
package com.bytedance.nativesettings.file

import com.bytedance.dreamina.utils.DirectoryUtil
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileScavengerTest {

    @Test
    fun cleanDeletesTheCachedUploadsAndVideoCacheAndReportsTheFreedBytes() {
        // 300 bytes in the publish cache plus 200 bytes in the video cache give the expected 500
        // bytes freed.
        val publish = File(DirectoryUtil.getPublishCacheDir(), "story/a.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(300)) }
        val video = File(RuntimeEnvironment.getApplication().externalCacheDir, "dataloader/v.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(200)) }
        val steps = mutableListOf<Float>()
        var freed = -1L
        val done = CountDownLatch(1)

        FileScavenger().startClean(CoroutineScope(Dispatchers.IO), object : IFileCleanListener {
            override fun onProgress(progress: Float) {
                synchronized(steps) { steps += progress }
            }

            override fun onFinished(deletedSize: Long) {
                freed = deletedSize
                done.countDown()
            }
        })

        // Waits at most five seconds; if onFinished never arrives, the test fails here.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(500L, freed)
        assertFalse(publish.exists())
        assertFalse(video.exists())
        // Exactly two progress steps are expected, in this order.
        assertEquals(listOf(0.65f, 1.0f), steps)
    }
}
