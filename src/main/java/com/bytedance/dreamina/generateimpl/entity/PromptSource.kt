package com.bytedance.dreamina.generateimpl.entity

/** Where a video task's prompt came from, as its task extra tells the server. */
object PromptSource {
    /** The prompt of a record opened again for editing. */
    const val REPROMPT = "REPROMPT"

    /** The prompt of a record submitted again as it was. */
    const val REGENERATE = "REGENERATE"
}
