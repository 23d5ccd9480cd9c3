package com.mimenix.lynx.kit.view.chatedit

import android.content.Context
import com.mimenix.lynx.kit.internal.EmptyMediaSelectorView

/**
 * The views the chat-edit elements show, as the host provides them; the media selector shows an
 * empty picker until the host sets its own.
 */
class ChatEditInitializer private constructor() {
    var mediaSelector: (Context) -> AbsMediaSelectorView = { EmptyMediaSelectorView(it) }
    var speechView: ((Context) -> AbsSpeechView)? = null
    var chatTextEditor: ((Context) -> AbsChatTextEditor)? = null

    fun mediaSelectorCreator(): (Context) -> AbsMediaSelectorView = mediaSelector

    fun speechViewCreator(): (Context) -> AbsSpeechView = speechView ?: error("no speech view provided")

    fun chatTextEditorCreator(): (Context) -> AbsChatTextEditor = chatTextEditor ?: error("no chat text editor provided")

    companion object {
        val instance = ChatEditInitializer()
    }
}
