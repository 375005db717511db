package app.zip

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * One change to the zip [file]: kind 0 removes the entries [value] names (a list of names), kind 1
 * sets the archive's comment to [value] (a String), kind 2 adds or replaces entries
 * ([value]: pairs of entry name and the file holding its bytes).
 */
class ZipEdit(val file: File, val value: Any, val kind: Int)

object ZipFiles {
    /** Rewrites [file] with [edit] applied; the other entries and the comment stay as they were. */
    fun modify(file: File, edit: ZipEdit) {
        val added = if (edit.kind == 2) (edit.value as List<*>).map { it as Pair<*, *> }.associate { it.first as String to it.second as File } else emptyMap()
        val removed = if (edit.kind == 0) (edit.value as List<*>).toSet() else emptySet()
        val temp = File(file.parentFile, file.name + ".tmp")
        ZipFile(file).use { zip ->
            ZipOutputStream(temp.outputStream()).use { out ->
                out.setComment(if (edit.kind == 1) edit.value as String else zip.comment)
                for (entry in zip.entries()) {
                    if (entry.name in removed || entry.name in added) continue
                    out.putNextEntry(ZipEntry(entry.name))
                    zip.getInputStream(entry).use { it.copyTo(out) }
                    out.closeEntry()
                }
                for ((name, source) in added) {
                    out.putNextEntry(ZipEntry(name))
                    source.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        }
        if (!temp.renameTo(file)) throw java.io.IOException("Could not replace $file")
    }
}
