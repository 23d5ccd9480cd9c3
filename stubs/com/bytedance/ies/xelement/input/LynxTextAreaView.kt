// Stand-in for the Lynx x-element library's text area (engine not available here): a plain element
// holding an EditText.
package com.bytedance.ies.xelement.input

import android.content.Context
import android.widget.EditText
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

class LynxTextAreaView(context: LynxContext?) : UISimpleView<EditText>(context) {
    override fun createView(context: Context): EditText = EditText(context)
}
