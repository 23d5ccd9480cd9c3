package com.bytedance.dreamina.ugapi.listener

/** Callbacks from the save panel to the page that opened it. */
interface SavePanelListener
