package com.mimenix.lynx.kit.view.commonedit

import android.content.Context

// Holds the factory that creates the editor view shown by LynxCommonEditor
object CommonEditInitializer {
    /**
     * Must be assigned before the first LynxCommonEditor creates its view, or reading it throws.
     */
    lateinit var commonEditorProvider: (Context) -> AbsCommonEditor

}
