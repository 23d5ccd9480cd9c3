// Stand-in for the disk SDK's CleanStrategy: picks, among a policy's expired files, those to delete.
package com.bytedance.osfix.disk.dm.model.policy

import java.io.File

interface CleanStrategy {
    fun filterFiles(files: List<File>): List<File>
}
