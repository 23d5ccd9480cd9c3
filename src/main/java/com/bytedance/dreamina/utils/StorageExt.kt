package com.bytedance.dreamina.utils

import android.os.Build
import androidx.exifinterface.media.ExifInterface

/** From Android 10 on, shared media is written through MediaStore. */
fun isScopedStorageEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

typealias ExifInterface2 = ExifInterface
