/*
 * Drives MainActivity's generate page under Robolectric through its input. A picture is written to
 * the cache and listed through a content provider registered under the MediaStore authority, so
 * the page's album can offer it as a reference. Prompts are then typed and submitted. What was
 * filed is read back from GenerateEndpoints.records, which holds the submitted records keyed by
 * id. Each test first starts the main page and empties those records, so a size of one or an empty
 * map speaks only for that test. Asserts then check the input's state, the views, the latest toast
 * and the records.
 */
package com.bytedance.dreamina.mainimpl

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.albumapi.DreaminaAlbumTest
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.stubserver.HomeEndpoints
import com.bytedance.dreamina.ui.popup.builder.dialog.DreaminaDialog
import com.lemon.dreamina.R
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The generate page's input: references from the album, the check before a submit, video mode. */
@RunWith(RobolectricTestRunner::class)
class GenerateInputTest {

    /**
     * The Robolectric application: its cache directory holds the picture, and its content resolver
     * and granted permissions are what the album reads.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val picture = File(app.cacheDir, "pic.png")

    @Before
    fun start() {
        startMainPage()
        // Cleared after the page starts so each test's checks on records.size and isEmpty see only
        // its own submits.
        GenerateEndpoints.records.clear()
    }

    /** The device's album holds one picture, which the app may read. */
    private fun pictureInAlbum() {
        // Registers DreaminaAlbumTest.MediaStoreRows for MediaStore.AUTHORITY, so the insert below
        // and the album's queries both go to its rows.
        Robolectric.setupContentProvider(DreaminaAlbumTest.MediaStoreRows::class.java, MediaStore.AUTHORITY)
        // Writes a real 16x9 PNG, so the file exists and picture.length() below is its actual byte
        // size.
        picture.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // One image row whose DATA is the file path; the first test expects this path back as the
        // reference's imageUrl. Width and height match the bitmap.
        app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, picture.path)
            put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.DATE_MODIFIED, 100L)
            put(MediaStore.MediaColumns.SIZE, picture.length())
            put(MediaStore.MediaColumns.WIDTH, 16)
            put(MediaStore.MediaColumns.HEIGHT, 9)
        })
        // Grants both media read permissions on the shadow application, so a check for either one
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /**
     * Depth-first search for the first RecyclerView in a view tree. It returns the view itself if
     * it is one, else the first child subtree that yields one, and null for a null view, a plain
     * leaf or a tree without a list.
     */
    private fun grid(view: View?): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { grid(group.getChildAt(it)) } }

    /** Taps the add-reference tile and, in the album it opens, the picture. */
    private fun addPictureByTile(activity: MainActivity) {
        // The tile is found by the add-reference label text from the app's string resources.
        tapInput(activity, activity.getString(R.string.app_generator_add_reference))
        var list: RecyclerView? = null
        // The album fragment is matched by class simple name, not by type, and the wait repeats
        // until it exists and its grid has cells.
        waitFor {
            val album = activity.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "DreaminaAlbumFragment" }
            // The grid is measured and laid out by hand at 1000x2000 so that it creates item
            // views. The wait ends once at least one child exists.
            list = grid(album?.view)?.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
            (list?.childCount ?: 0) > 0
        }
        // The first cell is the single picture that pictureInAlbum put into the album.
        list!!.getChildAt(0).performClick()
        // The pick counts as done once the input state holds multi-image reference data.
        waitFor { inputs(activity).currentState().multiImageRefData != null }
    }

    /**
     * Prefers the text in the custom toast view's popup_toast_text and falls back to the shadow's
     * plain toast text. It returns null when no toast was shown.
     */
    private fun toastText(): String? = ShadowToast.getLatestToast()?.let {
        it.view?.findViewById<TextView>(R.id.popup_toast_text)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun theAddTileTakesAnAlbumPictureAsAReferenceThatGenerateBlends() {
        pictureInAlbum()
        val activity = open()
        // Waits until the default image_model is selected before using the tile.
        waitFor { inputs(activity).currentState().genImageModel.key == "image_model" }

        addPictureByTile(activity)
        // The single reference's origin image URL is the path stored in the album row.
        assertEquals(picture.path, inputs(activity).currentState().multiImageRefData!!.list.single().originImage.imageUrl)
        activity.findViewById<EditText>(R.id.prompt_input).setText("in the snow")
        tapGenerate(activity)

        waitFor { GenerateEndpoints.records.size == 1 }
        // A prompt plus one reference is filed as generate type 12, the blend.
        assertEquals(12, GenerateEndpoints.records.values.single().getInt("generate_type"))
    }

    @Test
    fun aBlendOnAModelThatCannotBlendIsRefusedWithAToast() {
        // Copy of the shared model list; the finally block puts it back, so later tests see the
        // usual models.
        val models = HomeEndpoints.imageModels.toList()
        HomeEndpoints.imageModels.clear()
        // The only model left is plain_model, which this test treats as unable to blend.
        HomeEndpoints.imageModels.add(JSONObject().put("model_req_key", "plain_model").put("model_name", "Plain"))
        try {
            pictureInAlbum()
            val activity = open()
            waitFor { inputs(activity).currentState().genImageModel.key == "plain_model" }
            addPictureByTile(activity)
            activity.findViewById<EditText>(R.id.prompt_input).setText("in the snow")
            tapGenerate(activity)

            // The refusal is a feature-unavailable toast, and no submit reaches records.
            waitFor { toastText() == app.getString(R.string.app_toast_feature_unavailable) }
            assertTrue(GenerateEndpoints.records.isEmpty())
        } finally {
            HomeEndpoints.imageModels.clear()
            HomeEndpoints.imageModels.addAll(models)
        }
    }

    /** A model that the server drops while the page shows it: the server refuses the draft, and the page tells it. */
    @Test
    fun aDraftOnAModelTheServerNoLongerServesIsRefusedWithAToast() {
        val activity = open()
        waitFor { inputs(activity).currentState().genImageModel.key == "image_model" }
        // The models are emptied only after the page has selected image_model, so the page still
        // shows a model the server no longer lists.
        val models = HomeEndpoints.imageModels.toList()
        HomeEndpoints.imageModels.clear()
        try {
            activity.findViewById<EditText>(R.id.prompt_input).setText("a red fox")
            tapGenerate(activity)

            waitFor { toastText() == app.getString(R.string.app_toast_feature_unavailable) }
            assertTrue(GenerateEndpoints.records.isEmpty())
        } finally {
            // The list was emptied above, so addAll alone rebuilds it as it was.
            HomeEndpoints.imageModels.addAll(models)
        }
    }

    @Test
    fun anEmptyPromptIsNotSubmittedAndItsToastSaysWhy() {
        val activity = open()
        // Generate is tapped with neither a prompt nor a reference.
        tapGenerate(activity)
        idle()

        // The toast asks for a reference or a prompt, and the empty records show nothing was sent.
        assertEquals(app.getString(R.string.app_toast_select_ref_or_enter_prompt), toastText())
        assertTrue(GenerateEndpoints.records.isEmpty())
    }

    /** The video anchor's pop opens the input in video mode; generate submits a text to video, listed as a video card. */
    @Test
    fun theVideoAnchorTakesVideoModeWhoseGenerateSubmitsATextToVideo() {
        // Anchor-jump extras whose uri asks for the video ai_feature on generate.
        val anchor = Intent().putExtra("show_anchor_jump", true).putExtra("anchor_uri", "dreamina://generate?ai_feature=video")
        // Opening with these extras shows a DreaminaDialog. Its positive button takes the jump,
        // and idle runs what that posts.
        val activity = open(anchor)
        (ShadowDialog.getLatestDialog() as DreaminaDialog).btnPositive.performClick()
        idle()

        assertEquals(GenerationType.VIDEO, inputs(activity).currentState().generationType)
        // Video mode shows the video config scroller.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.video_config_scroller).visibility)
        activity.findViewById<EditText>(R.id.prompt_input).setText("a fox runs")
        tapGenerate(activity)

        waitFor { GenerateEndpoints.records.size == 1 }
        val record = GenerateEndpoints.records.values.single()
        // Text to video is filed as generate type 10, with the prompt inside draft_content.
        assertEquals(10, record.getInt("generate_type"))
        assertTrue(record.getString("draft_content").contains("a fox runs"))
        val list = activity.findViewById<RecyclerView>(R.id.record_list)
        // The list must come to hold an item of view type 1, which this test takes as the video
        // card.
        waitFor { (0 until list.adapter!!.itemCount).any { list.adapter!!.getItemViewType(it) == 1 } }
    }
}
