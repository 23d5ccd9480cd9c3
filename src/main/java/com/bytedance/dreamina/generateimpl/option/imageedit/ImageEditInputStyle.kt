/*
 * Folded or expanded look of the edit input panel.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit

enum class ImageEditInputStyle {
    Fold,
    Expand,
}
