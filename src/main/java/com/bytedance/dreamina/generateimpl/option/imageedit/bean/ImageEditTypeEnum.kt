/*
 * Lists the three kinds of image edit as enum constants.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit.bean

enum class ImageEditTypeEnum {
    INTELLIGENT_EDIT,
    REPAINT,
    ELIMINATE,
}
