package com.bytedance.dreamina.ugapi.spi

import android.app.Activity

/** The dialog that a download shows over [activity] when its result has a level-3 abnormality; got through the Broker. */
interface IParseDialogService {
    fun showDialog(activity: Activity, content: String)
}
