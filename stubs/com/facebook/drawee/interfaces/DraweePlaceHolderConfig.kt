// Stand-in for the image SDK's placeholder setting, which no registry serves: the drawable that a
// drawee shows while its image loads.
package com.facebook.drawee.interfaces

import android.content.Context
import android.graphics.drawable.Drawable

interface DraweePlaceHolderConfig {
    fun getPlaceHolder(context: Context): Drawable?
}
