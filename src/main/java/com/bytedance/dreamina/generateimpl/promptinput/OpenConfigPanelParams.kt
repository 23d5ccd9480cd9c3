package com.bytedance.dreamina.generateimpl.promptinput

import java.io.Serializable

/** What a deeplink asks the input panel to open. */
class OpenConfigPanelParams : Serializable
