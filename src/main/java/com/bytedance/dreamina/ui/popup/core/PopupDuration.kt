package com.bytedance.dreamina.ui.popup.core

/**
 * How long a popup stays: Toast's SHORT (0) and LONG (1); a negative value stays until dismissed.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PopupDuration {
    companion object {
        const val SHORT = 0
        const val LONG = 1

        @JvmStatic
        fun toMillis(@PopupDuration duration: Int): Long = if (duration == LONG) 3500L else 2000L
    }
}
