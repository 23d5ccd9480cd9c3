package com.bytedance.dreamina.shareapi.entity

/** A sticker that a share to a video platform carries. */
interface Sticker
