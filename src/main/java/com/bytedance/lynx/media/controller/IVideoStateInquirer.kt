package com.bytedance.lynx.media.controller

/** Something that can be asked about a video's playback state. */
interface IVideoStateInquirer
