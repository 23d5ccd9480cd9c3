/*
 * Holds the four strings LynxSpeechView reads from speech-config, each defaulting empty.
 */
package com.mimenix.lynx.kit.view.chatedit

data class SpeechLynxConfig(
  var btnText: String = "",
  var sentText: String = "",
  var cancelText: String = "",
  var networkText: String = ""
)
