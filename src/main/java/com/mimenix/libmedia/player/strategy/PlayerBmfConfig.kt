/*
 * Bundles settings for a feature that is off by default, with texture limits of 1300 by 1300 and
 * two folders under the app's files directory.
 */
package com.mimenix.libmedia.player.strategy

import com.bytedance.dreamina.utils.base.ModuleCommon

/**
 * Building one without explicit paths reads the application's files directory at that moment.
 */
data class PlayerBmfConfig(
    var enable:Boolean=false,                   //是否开启
    var maxTextureWidth:Int=1300,                 //纹理最大宽度
    var maxTextureHeight:Int=1300,                //纹理最大高度
    var bmfBinFilePath:String = ModuleCommon.getApplication().filesDir.absolutePath + "/bmf_bin",    //bmf_bin 文件夹路径
    var bmfCacheFilePath:String = ModuleCommon.getApplication().filesDir.absolutePath + "/bmf_cache"       //bmf_cache 文件夹路径
)
