/*
 * Robolectric tests of the JSON viewer screen. openViewer starts the screen the way the app does,
 * through openJsonViewer on the application. It reads the started intent back and builds the
 * activity from it, so the title and the shown viewer page come from the source in the intent.
 * rows turns the viewer's current flat node list into the text each row renders, so assertions
 * compare whole visible lines. One test checks the initial rows and expanding a nested object; the
 * other checks that a filter search narrows the list and that restoreState brings it back.
 */
package com.mimenix.lynx.kit.debug

import com.mimenix.lynx.kit.TestLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.jsonviewer.JSONItemNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer
import com.mimenix.lynx.kit.utils.openJsonViewer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JSONViewerActivityTest {
    /**
     * The 300-character "long" value forces a truncated row: the expected text keeps 200
     * characters and reads "more(33%)", matching the 100 of 300 characters left out.
     */
    private val json = JSONObject("""{"a":1,"b":{"c":"x"},"long":"${"y".repeat(300)}"}""")

    private fun openViewer(): JSONViewer {
        val app = RuntimeEnvironment.getApplication()
        YxLynxModule.init(TestLynxContext(app))
        app.openJsonViewer(JSONSrc(JSONSrcItem(json, 1, "data"), "title"))
        // openJsonViewer only starts an activity, so the intent is taken back from the shadow
        // application and used to build the activity with the same extras.
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(JSONViewerActivity::class.java, intent)
        // the theme its manifest entry is to carry
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)
        val activity = controller.setup().get()
        assertEquals("title", activity.title)
        // The activity's viewer holds pages, and the page it shows is cast to JSONViewer for the
        // tests to drive.
        return activity.viewer.primaryItem as JSONViewer
    }

    private fun rows(viewer: JSONViewer) = viewer.getJsonNodeList().map { viewer.renderNodeText(it).toString() }

    @Test
    fun showsTheSourceAndOpensAnEntryOnTap() {
        val viewer = openViewer()
        // Five rows: the root brace, three top-level keys and the closing brace. "b" starts
        // collapsed as "+Object{...}", so its child "c" is not listed yet.
        assertEquals(listOf("{", "\"a\": 1,", "\"b\": +Object{...},", "\"long\": \"" + "y".repeat(200) + "...\" more(33%),", "},"), rows(viewer))
        // Node ids are paths, so the top-level "b" entry is found by an id ending in "/b".
        val b = viewer.getJsonNodeList().first { it is JSONItemNode && it.id.endsWith("/b") } as JSONItemNode
        // Toggling b expands it in place: its row becomes "-Object{", and its child row and its
        // own closing brace are inserted into the list.
        viewer.updateNodeExpandState(b)
        assertTrue(rows(viewer).containsAll(listOf("\"b\": -Object{", "\"c\": \"x\",", "},")))
    }

    @Test
    fun filterSearchKeepsMatchingKeysAndRestores() {
        val viewer = openViewer()
        val searchable = viewer.getSearchable(JSONViewer.SearchType.FILTER)
        searchable.prepareSearch()
        searchable.search("lon")
        // Searching "lon" leaves 3 of the 5 rows: the matching "long" key plus two other rows,
        // while "a" and "b" are removed.
        assertEquals(3, viewer.getJsonNodeList().size)
        searchable.restoreState()
        assertEquals(5, viewer.getJsonNodeList().size)
    }
}
