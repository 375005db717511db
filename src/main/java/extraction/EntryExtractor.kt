// Copies one entry out of a zip archive (an activity's file) into a file of its own, with
// zt-zip's ZipUtil.
package extraction

import org.zeroturnaround.zip.ZipUtil
import java.io.File

object EntryExtractor {
    /** Writes the entry [entryName] of [archive] to [target]; false when the archive has no such entry. */
    @JvmStatic
    fun extract(archive: File, target: File, entryName: String): Boolean =
        ZipUtil.unpackEntry(archive, entryName, target)
}
