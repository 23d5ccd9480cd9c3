package com.bytedance.dreamina.generateimpl.preflow

import android.content.Context
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateimpl.imageref.ImageSource
import com.bytedance.dreamina.generateimpl.preflow.biz.IpCheckTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.IpCheckTaskOutput
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.upload.MediaUploader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GenPreFlowManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun pointApiHostAtServer() {
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        MediaUploader.storeDir = tmp.newFolder("store")
    }

    @Test
    fun ipCheckUploadsTheImageThenPassesAndIsSharedForTheSameInput() = runBlocking {
        val image = tmp.newFile("face.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val input = IpCheckTaskInput("image_face_ip", ImageSource.LOCAL, image.absolutePath, null)

        val (ok, output) = GenPreFlowManager().runIpCheck(input)
        assertTrue(ok)
        assertEquals(IpCheckTaskOutput.CheckResult.CHECK_PASS, output!!.checkResult)
        assertEquals(GenPreFlowHitCacheStatus.NOT_HIT_CACHE, output.hitCacheStatus)

        val manager = genPreFlowManager()
        manager.runIpCheck(input)
        assertEquals(GenPreFlowHitCacheStatus.HIT_CACHE, manager.runIpCheck(input).second!!.hitCacheStatus)
    }

    @Test
    fun missingImageFailsBeforeTheCheckAndAnUnknownKeyIsRejectedByTheServer() = runBlocking {
        val manager = GenPreFlowManager()
        val missing = manager.runIpCheck(IpCheckTaskInput("s", ImageSource.LOCAL, tmp.root.path + "/gone.png", null))
        assertFalse(missing.first)
        assertEquals(IpCheckTaskOutput.CheckResult.IMAGE_NOT_EXIST, missing.second!!.checkResult)

        // A key given by the caller skips the upload; the server knows no such file.
        val unknown = manager.runIpCheck(IpCheckTaskInput("s", ImageSource.NET, "remote.png", "image/none"))
        assertTrue(unknown.first)
        assertEquals(IpCheckTaskOutput.CheckResult.CHECK_NOT_PASS, unknown.second!!.checkResult)
        assertEquals(1014, unknown.second!!.code)
    }
}
