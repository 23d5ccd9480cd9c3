/*
 * The two kinds of output a generation makes: image or video.
 */
package com.bytedance.dreamina.generateimpl.entity

enum class GenerationType {
    IMAGE,
    VIDEO,
}
