/*
 * Keeps, for each chunk id, a persisted array of absolute paths of files that reference the chunk,
 * in a Keva repo opened on first use. addReference and removeReference read one chunk's array,
 * change it as a set and write it back. collectTidyUpInfo sweeps chunk files, drops paths whose
 * files no longer exist and erases records left with none. Each result carries the remaining paths
 * and the elapsed milliseconds.
 */
package com.bytedance.gkfs.storage

import com.bytedance.gkfs.GkFSLogger
import com.bytedance.gkfs.io.ChunkIdentifier
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaImpl

import java.io.File
import java.io.IOException

class GkFSChunkIndexing(private val logger: GkFSLogger = GkFSLogger()) {

    companion object

    private val chunkIndexingRepo: Keva by lazy {
        KevaImpl.getRepo(
            "gkfs_chunk_indexing",
            1
        )
    }

    /**
     * The chunk id is the file's name; entries that are not regular files are deleted and produce
     * no result.
     */
    fun collectTidyUpInfo(chunkFiles: Array<File>): List<ChunkIndexingTidyUpInfo> {
        val result = mutableListOf<ChunkIndexingTidyUpInfo>()
        chunkFiles.forEach {
            if(!it.isFile) {
                it.delete()
                return@forEach
            }
            val chunkId = it.name
            val indexInfo = chunkIndexingRepo.getStringArrayJustDisk(chunkId, emptyArray())
            // Keeps only paths that still exist as regular files, e.g. stored [a, b] with only a
            // present gives [a], so the record is rewritten.
            val indexInfoLazy = indexInfo.filter { file ->
                File(file).isFile
            }.toTypedArray()

            // Timing starts after the read and filter, so cost covers only the erase or rewrite;
            // an unchanged record reports 0.
            val startTime = System.currentTimeMillis()
            val costTime = fun(): Long {
                return System.currentTimeMillis() - startTime
            }
            val cost: Long
            if(indexInfoLazy.isEmpty()) {
                //the chunk no longer have reference
                chunkIndexingRepo.erase(chunkId)
                cost = costTime()
            } else if(indexInfoLazy.size != indexInfo.size) {
                //the chunk have dead reference
                chunkIndexingRepo.storeStringArrayJustDisk(chunkId, indexInfoLazy)
                cost = costTime()
            } else {
                cost = 0L
            }
            // isTidyUp is true when the record was erased or rewritten; needDelete only when no
            // live path remains.
            result.add(
                ChunkIndexingTidyUpInfo(
                    ChunkIndexingInfo(
                        ChunkIdentifier(chunkId),
                        indexInfoLazy,
                        cost
                    ),
                    indexInfoLazy.isEmpty() || indexInfoLazy.size != indexInfo.size,
                    indexInfoLazy.isEmpty()
                )
            )
        }
        return result
    }

    fun removeReference(id: ChunkIdentifier, majorFile: File): ChunkIndexingInfo? {
        val startTime = System.currentTimeMillis()
        val costTimeLazy = fun(): Long {
            return System.currentTimeMillis() - startTime
        }

        val indexInfo = chunkIndexingRepo.getStringArrayJustDisk(id.value, emptyArray())
        val indexInfoSet = indexInfo.toMutableSet()
        // A missing record reads as empty and yields null with nothing written.
        if (indexInfoSet.isEmpty()) {
            return null
        } else {
            val deleteKey = majorFile.absolutePath
            if (indexInfoSet.remove(deleteKey)) {
                logger.i("ChunkIndexing", "Remove reference $deleteKey from chunk $id")
            }
            // Erasing instead of storing an empty array leaves an unreferenced chunk with no key,
            // as collectTidyUpInfo does.
            if (indexInfoSet.size == 0) {
                chunkIndexingRepo.erase(id.value)
                logger.i("ChunkIndexing", "Remove chunk $id indexing info cause no references")
            } else {
                chunkIndexingRepo.storeStringArrayJustDisk(id.value, indexInfoSet.toTypedArray())
            }
            // Returned even when majorFile was not listed; the record is still rewritten with
            // duplicate paths collapsed.
            return ChunkIndexingInfo(id, indexInfoSet.toTypedArray(), costTimeLazy())
        }
    }

    fun addReference(id: ChunkIdentifier, majorFile: File): ChunkIndexingInfo {
        val startTime = System.currentTimeMillis()
        val costTimeLazy = fun(): Long {
            return System.currentTimeMillis() - startTime
        }

        val indexInfo = chunkIndexingRepo.getStringArrayJustDisk(id.value, emptyArray())
        val indexInfoSet = indexInfo.toMutableSet()
        // toMutableSet keeps the stored order, so a new path is appended and a repeated one
        // changes nothing.
        indexInfoSet.add(majorFile.absolutePath)
        chunkIndexingRepo.storeStringArrayJustDisk(id.value, indexInfoSet.toTypedArray())
        // The record is read back, and an IOException is thrown if the path did not persist.
        val new =
            chunkIndexingRepo.getStringArrayJustDisk(id.value, emptyArray())
        if (!new.contains(majorFile.absolutePath)) throw IOException("can not insert indexing of ${id.value} from $majorFile")
        return ChunkIndexingInfo(id, indexInfoSet.toTypedArray(), costTimeLazy())

    }
}
