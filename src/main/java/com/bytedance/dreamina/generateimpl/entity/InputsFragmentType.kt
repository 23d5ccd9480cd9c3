package com.bytedance.dreamina.generateimpl.entity

/** The input page shown: image or video generation. */
enum class InputsFragmentType {
    GEN_IMAGE,
    GEN_VIDEO,
}
