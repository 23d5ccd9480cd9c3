package com.bytedance.dreamina.agreement

/** How a generation was started: fresh, again from a record, edited, a next step or a template. */
enum class DAGenSource {
    NEW_GEN,
    RE_GEN,
    RE_EDIT,
    POST_EDIT,
    NEXT_STEP,
    CUT_SAME,
}
