// zt-zip (org.zeroturnaround.zip) under the short names the code uses: l_2 is ZipUtil (c =
// containsEntry, m = unpackEntry, h = iterate over the entries, i = add the entries an k_2 holds),
// b_2(file, name) a FileSource, a_2(bytes) the activity's Metadata.xml entry.
@file:Suppress("ClassName", "FunctionName", "unused")

package Re

import java.io.File
import org.zeroturnaround.zip.ByteSource
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipEntrySource
import org.zeroturnaround.zip.ZipInfoCallback
import org.zeroturnaround.zip.ZipUtil

/** The entry [name] holding the contents of [file]. */
fun b_2(file: File, name: String): ZipEntrySource = FileSource(name, file)

/** The activity metadata, written as Metadata.xml (the name the importers read it back under). */
fun a_2(bytes: ByteArray): ZipEntrySource = ByteSource("Metadata.xml", bytes)

/** Adds [entries] to the archive [zip] in place (kind 0, the only one used). */
class k_2(@JvmField val zip: File, @JvmField val entries: Array<ZipEntrySource>, @JvmField val kind: Int)

object l_2 {
    /** ZipUtil.containsEntry */
    @JvmStatic
    fun c(zip: File, name: String): Boolean = ZipUtil.containsEntry(zip, name)

    /** ZipUtil.unpackEntry: the entry's bytes, or null when it is missing. */
    @JvmStatic
    fun m(zip: File, name: String): ByteArray? = ZipUtil.unpackEntry(zip, name)

    /** ZipUtil.iterate: hands each entry's path to [action]. */
    @JvmStatic
    fun h(zip: File, action: (File) -> Unit) {
        ZipUtil.iterate(zip, ZipInfoCallback { entry -> action(File(entry.name)) })
    }

    /** Runs [action] on [zip]: adds its entries in place (ZipUtil.addEntries). */
    @JvmStatic
    fun i(zip: File, action: k_2) {
        ZipUtil.addEntries(zip, action.entries)
    }
}
