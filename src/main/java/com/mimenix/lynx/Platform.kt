package com.mimenix.lynx

/** The outside apps whose profiles a page can open (view.openThirdParty). */
enum class Platform(val platformName: String) {
    INSTAGRAM("instagram"),
    YOUTUBE("youtube"),
}
