/*
 * Checks that the edit text hands pasted clipboard text to its OnTextCopiedListener instead of
 * inserting it, while other context menu actions such as copy keep their normal handling.
 */
package com.bytedance.dreamina.account.cc.account.email.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipboardCopySensitiveEditTextTest {

    @Test
    fun pasteHandsTheClipboardToTheListenerInsteadOfTheField() {
        val app = RuntimeEnvironment.getApplication()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val field = ClipboardCopySensitiveEditText(app)
        val copied = mutableListOf<String>()
        field.onTextCopyListener = OnTextCopiedListener { copied += it }

        clipboard.setPrimaryClip(ClipData.newPlainText("code", "123456"))
        // The paste is reported as handled, yet the field stays empty; the text went only to the
        // listener.
        assertTrue(field.onTextContextMenuItem(android.R.id.paste))
        assertEquals("", field.text.toString())
        // other menu actions keep the field's own handling
        field.setText("abc")
        field.selectAll()
        assertTrue(field.onTextContextMenuItem(android.R.id.copy))
        assertEquals("abc", clipboard.primaryClip!!.getItemAt(0).text.toString())

        clipboard.setPrimaryClip(ClipData.newPlainText("code", ""))
        // An empty clip makes paste return false, but the listener still receives the empty
        // string, as the final list shows.
        assertFalse(field.onTextContextMenuItem(android.R.id.paste))
        assertEquals(listOf("123456", ""), copied)
    }
}
