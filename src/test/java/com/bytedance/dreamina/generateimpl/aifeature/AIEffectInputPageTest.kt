/*
 * Drives the AI effect input page under Robolectric. It covers reaching the page from an anchor
 * popup, filling picture and text slots, submitting to a stub server, asking for album
 * permissions, and the view model's rules on their own. The page's content root is a LinearLayout:
 * child 0 is the title, child 1 holds the input slots and child 2 is the generate button. Every
 * page test reads these by index, so a layout change breaks them all. The main looper is idled
 * after steps that post work.
 */
package com.bytedance.dreamina.generateimpl.aifeature

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.albumapi.DreaminaAlbumTest
import com.bytedance.dreamina.agreement.AigcRetResourceType
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIEffectParams
import com.bytedance.dreamina.generateapi.model.aifeature.InputParams
import com.bytedance.dreamina.generateimpl.aifeature.viewmodel.AIEffectInputPageIntent
import com.bytedance.dreamina.generateimpl.aifeature.viewmodel.AIEffectInputPageViewModel
import com.bytedance.dreamina.generateimpl.delegate.RefinedAnchorDelegate
import com.bytedance.dreamina.generateimpl.manager.feature.defaultAIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.streamprotocol.AIEffect
import com.bytedance.dreamina.streamprotocol.AIEffectUserInput
import com.bytedance.dreamina.ui.popup.builder.dialog.DreaminaDialog
import com.lemon.dreamina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AIEffectInputPageTest {

    @Test
    fun theEffectAnchorOpensItsInputPageWhosePictureSlotEnablesGenerating() {
        // The link names the ai_effect feature and an effect id, and the test expects that id in
        // the opened page's state.
        val link = "dreamina://generate?ai_feature=ai_effect&ai_id=7452999382804221236"
        val anchorIntent = Intent().putExtra("show_anchor_jump", true).putExtra("anchor_uri", link)
        val home = Robolectric.buildActivity(FragmentActivity::class.java, anchorIntent).setup().get()
        val host = Fragment()
        // The delegate is made for the fragment before the fragment is added. Idling after
        // commitNow lets the anchor popup show.
        RefinedAnchorDelegate(host)
        home.supportFragmentManager.beginTransaction().add(host, "generate").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as DreaminaDialog).btnPositive.performClick()
        // The popup's positive button starts the input activity. Robolectric records the started
        // intent instead of launching it, so the page is built from that intent next.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(AIEffectInputActivity::class.java.name, opened.component?.className)

        val page = Robolectric.buildActivity(AIEffectInputActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val state = page.viewModel.currentState()
        assertEquals("7452999382804221236", state.aiEffect.aiEffectId)
        // The anchor popup is reported as the page the generation came from.
        assertEquals("feature_anchor_popup", state.trackParams.genReportData.fromPage)
        val root = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        assertEquals("anchor_ai_effect_paper_title", (root.getChildAt(0) as TextView).text.toString())
        // The first slot in the slot container. Its child 2 is the close button, as in the image
        // slot view.
        val slot = (root.getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup
        val close = slot.getChildAt(2)
        val generate = root.getChildAt(2) as Button
        // The one picture input is empty, so generating is off.
        assertFalse(generate.isEnabled)

        // The album hands the picked picture to the page as this intent.
        page.viewModel.sendIntent(AIEffectInputPageIntent.UpdateInputImage("image", MediaResource(path = "/tmp/face.png", width = 640, height = 480)))
        shadowOf(Looper.getMainLooper()).idle()
        // The picked resource becomes an IMAGE input keyed by the slot uuid. The album path is its
        // imageUrl, it carries the width and height, and every other field stays at its default.
        assertEquals(InputParams(AigcRetResourceType.IMAGE, imageUrl = "/tmp/face.png", width = 640, height = 480), page.viewModel.currentState().allInputParamsMap?.get("image"))
        assertTrue(generate.isEnabled)
        assertEquals(View.VISIBLE, close.visibility)

        // Closing the slot empties the input again, so the button turns off and close hides.
        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(generate.isEnabled)
        assertEquals(View.GONE, close.visibility)
    }

    @Test
    fun generatingSubmitsTheEffectWithItsPicture() {
        // Starts signed in on the stub server, whose GenerateEndpoints records are read below.
        startSignedInOnServer()
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "face.png")
        // The input points at a real 16 by 9 PNG in the cache, matching the width and height sent
        // with it.
        file.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val effect = AIEffect(aiEffectId = "7452999382804221236", name = "paper", inputs = listOf(AIEffectUserInput(uuid = "image", type = "image")))
        // Opens the page directly with params: generate type 30, with the anchor popup as the
        // report source.
        val opened = Intent(app, AIEffectInputActivity::class.java)
            .putExtra(AIEffectInputActivity.KEY_PARAMS, AIEffectParams(30, effect, reportData = GenerateReportData("feature_anchor_popup")))
        val page = Robolectric.buildActivity(AIEffectInputActivity::class.java, opened).setup().get()
        page.viewModel.sendIntent(AIEffectInputPageIntent.UpdateInputImage("image", MediaResource(path = file.path, width = 16, height = 9)))
        shadowOf(Looper.getMainLooper()).idle()
        // The record keys that already exist are noted, so that only a record made by this click
        // is picked.
        val before = GenerateEndpoints.records.keys.toSet()
        val root = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        (root.getChildAt(2) as Button).performClick()

        // The submission does not complete within the click. Each pass idles the main looper and
        // sleeps 10 ms, for up to 10 seconds, taking the first new record. If none arrives, record
        // stays null and the !! below fails.
        var record: JSONObject? = null
        val end = System.currentTimeMillis() + 10_000
        while (record == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            record = GenerateEndpoints.records.filterKeys { it !in before }.values.firstOrNull()
        }
        // The request carries the generate type from the params, 30, and a draft whose text holds
        // the effect id. The draft is passed as the failure message so that a mismatch shows it.
        assertEquals(30, record!!.getInt("generate_type"))
        val draft = record.getString("draft_content")
        assertTrue(draft, draft.contains("7452999382804221236"))
    }

    @Test
    fun aPrefilledTextInputShowsItsTextInItsField() {
        val effect = AIEffect(aiEffectId = "7452999382804221236", name = "paper", inputs = listOf(AIEffectUserInput(uuid = "words", type = "text")))
        val params = AIEffectParams(30, effect, mapOf("words" to InputParams(AigcRetResourceType.TEXT, inputText = "a cat")), reportData = GenerateReportData())
        val opened = Intent(RuntimeEnvironment.getApplication(), AIEffectInputActivity::class.java).putExtra(AIEffectInputActivity.KEY_PARAMS, params)
        val page = Robolectric.buildActivity(AIEffectInputActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        // With a text input, the slot container's first child is the text field itself, showing
        // the prefilled text.
        assertEquals("a cat", ((root.getChildAt(1) as ViewGroup).getChildAt(0) as TextView).text.toString())
        // The only declared input already holds non-blank text, so generating is on from the
        // start.
        assertTrue((root.getChildAt(2) as Button).isEnabled)
    }

    /** A picture slot tapped without the album's permissions asks for them (as the manifest declares), then opens the album. */
    @Test
    fun aPickWithoutPermissionAsksForItThenOpensTheAlbum() {
        val app = RuntimeEnvironment.getApplication()
        // A test MediaStore provider gets one image row for the PNG, so the album has exactly one
        // item to show.
        Robolectric.setupContentProvider(DreaminaAlbumTest.MediaStoreRows::class.java, MediaStore.AUTHORITY)
        val file = File(app.cacheDir, "face.png")
        file.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path)
            put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.DATE_MODIFIED, 100L)
            put(MediaStore.MediaColumns.SIZE, 1L)
            put(MediaStore.MediaColumns.WIDTH, 16)
            put(MediaStore.MediaColumns.HEIGHT, 9)
        })
        val effect = AIEffect(aiEffectId = "7452999382804221236", name = "paper", inputs = listOf(AIEffectUserInput(uuid = "image", type = "image")))
        val opened = Intent(app, AIEffectInputActivity::class.java).putExtra(AIEffectInputActivity.KEY_PARAMS, AIEffectParams(30, effect, reportData = GenerateReportData("feature_anchor_popup")))
        val page = Robolectric.buildActivity(AIEffectInputActivity::class.java, opened).setup().get()
        val root = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        ((root.getChildAt(1) as ViewGroup).getChildAt(0)).performClick()
        // Tapping the slot without permissions only requests them; the album opens once the result
        // arrives.
        shadowOf(Looper.getMainLooper()).idle()

        val request = shadowOf(page).lastRequestedPermission
        // Every requested permission must be declared in the app's manifest, since Android grants
        // no undeclared permission.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
        assertTrue(declared.containsAll(request.requestedPermissions.toList()))
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // The results array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        // The album is the last fragment added, and its container's first child is the grid.
        val grid = page.supportFragmentManager.fragments.last().requireView().findViewById<ViewGroup>(R.id.album_page_container)
            .let { (it.getChildAt(0) as RecyclerView) }
        // A RecyclerView creates item views only during layout, so the grid is measured and laid
        // out by hand before its first cell is clicked.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 2000)
        grid.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picking the only row fills the image input with that file's path and enables generating.
        assertEquals(file.path, page.viewModel.currentState().allInputParamsMap?.get("image")?.imageUrl)
        assertTrue((root.getChildAt(2) as Button).isEnabled)
    }

    @Test
    fun everyDeclaredInputMustHoldContentAndARetryLoadsTheOpeningParamsAgain() {
        // The view model is tested without a page. State is read right after each sendIntent with
        // no looper idle, so these intents must take effect at once.
        val vm = AIEffectInputPageViewModel()
        val effect = AIEffect(inputs = listOf(AIEffectUserInput(uuid = "face", type = "image"), AIEffectUserInput(uuid = "words", type = "text")))
        val face = InputParams(AigcRetResourceType.IMAGE, imageUri = "tos/face")
        // Only face is given. words is a declared text input that is still empty, so generating
        // stays off.
        vm.sendIntent(AIEffectInputPageIntent.InitData(
            AIEffectParams(31, effect, mapOf("face" to face), reportData = GenerateReportData()), defaultAIFeatureTrackParams()
        ))
        assertEquals(31, vm.currentState().generateType)
        // The image input is kept in the map of non-text inputs.
        assertEquals(mapOf("face" to face), vm.currentState().notTextInputParamsMap)
        assertFalse(vm.currentState().generateBtnEnable)

        // Blank text fills nothing.
        vm.sendIntent(AIEffectInputPageIntent.UpdateInputText("words", "  "))
        assertFalse(vm.currentState().generateBtnEnable)
        // Non-blank text fills words and enables generating. The text is held apart from
        // notTextInputParamsMap, which stays unchanged.
        vm.sendIntent(AIEffectInputPageIntent.UpdateInputText("words", "a cat"))
        assertTrue(vm.currentState().generateBtnEnable)
        assertEquals(mapOf("face" to face), vm.currentState().notTextInputParamsMap)

        vm.sendIntent(AIEffectInputPageIntent.SetHeaderImageIndex(2))
        // RetryLoad rebuilds the state from the InitData params. The header index returns to 0,
        // the inputs return to face alone, the typed text is dropped, and generating is off again.
        vm.sendIntent(AIEffectInputPageIntent.RetryLoad)
        assertEquals(0, vm.currentState().headerImageIndex)
        assertEquals(mapOf("face" to face), vm.currentState().allInputParamsMap)
        assertFalse(vm.currentState().generateBtnEnable)
    }
}
