package com.mimenix.lynx.kit.view.audio

/** Where an audio view sends the events it raises. */
interface IAudioEventEmitter
