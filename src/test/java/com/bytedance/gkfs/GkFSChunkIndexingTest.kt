/*
 * Checks that the chunk index counts each distinct file that references a chunk once, and that a
 * tidy pass drops references to deleted files. It also checks that a chunk with no references left
 * is flagged for deletion, and that entries which are not chunk ids yield no tidy info. One index
 * instance carries state across the add, collect and remove calls, so the order of these steps
 * matters.
 */
package com.bytedance.gkfs

import com.bytedance.gkfs.io.ChunkIdentifier
import com.bytedance.gkfs.storage.GkFSChunkIndexing
import com.bytedance.keva.KevaBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GkFSChunkIndexingTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun chunkReferencesAreCountedAndDeadOnesTidiedUp() {
        KevaBuilder.getInstance().setContext(RuntimeEnvironment.getApplication())
        val indexing = GkFSChunkIndexing()
        val id = ChunkIdentifier("c".repeat(40))
        val a = tmp.newFile("a")
        val b = tmp.newFile("b")
        indexing.addReference(id, a)
        // Adding b a second time still gives 2, so a file that already references the chunk adds
        // nothing to the count.
        assertEquals(2, indexing.addReference(id, b).referenceCount)
        assertEquals(2, indexing.addReference(id, b).referenceCount)

        // Deleting b leaves a dead reference. The tidy pass below is expected to keep only a's
        // path and to leave needDelete false, because a still exists.
        b.delete()
        val chunkFile = tmp.newFile(id.value)
        // Only the file named after the chunk id yields tidy info. The folder named not-a-chunk
        // yields none, which is why single() holds.
        val tidy = indexing.collectTidyUpInfo(arrayOf(chunkFile, tmp.newFolder("not-a-chunk"))).single()
        assertEquals(listOf(a.absolutePath), tidy.indexingInfo.reference.toList())
        assertEquals(false, tidy.needDelete)

        // Removing a brings the count to 0. A second removal of the same file returns null, and
        // the next tidy pass then marks the chunk for deletion.
        assertEquals(0, indexing.removeReference(id, a)!!.referenceCount)
        assertNull(indexing.removeReference(id, a))
        assertEquals(true, indexing.collectTidyUpInfo(arrayOf(chunkFile)).single().needDelete)
        // The non-chunk folder that was passed to the first tidy pass no longer exists by the end
        // of the test.
        assertEquals(false, File(tmp.root, "not-a-chunk").exists())
    }
}
