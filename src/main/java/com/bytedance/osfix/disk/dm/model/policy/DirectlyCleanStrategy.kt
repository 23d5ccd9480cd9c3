/*
 * With a prefix set, keeps only files whose path starts with it. A null or empty prefix returns
 * the input list unchanged.
 */
package com.bytedance.osfix.disk.dm.model.policy

import java.io.File

class DirectlyCleanStrategy(
    val pathPrefix : String? = null
) : CleanStrategy {

    override fun filterFiles(files: List<File>): List<File> {
        if(pathPrefix == null || pathPrefix == "") return files

        val filesToRemove = mutableListOf<File>()

        files.forEach {
            if(it.path.startsWith(pathPrefix)){
                filesToRemove.add(it)
            }
        }

        return filesToRemove
    }
}
