package com.mimenix.lynx.kit.view.chatedit

import android.content.Context
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

/** The lv-chat-text-editor element: shows the host's chat text editor. */
class LynxChatTextEditor(context: LynxContext) : UISimpleView<AbsChatTextEditor>(context) {
    override fun createView(context: Context): AbsChatTextEditor =
        ChatEditInitializer.instance.chatTextEditorCreator().invoke(context)
}
