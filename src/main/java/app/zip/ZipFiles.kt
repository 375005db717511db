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
    /**
     * Rewrites [file] once with every one of [edits] applied; the other entries and the comment stay
     * as they were.
     */
    fun modify(file: File, vararg edits: ZipEdit) {
        val added = edits.filter { it.kind == 2 }.flatMap { it.value as List<*> }.map { it as Pair<*, *> }.associate { it.first as String to it.second as File }
        val removed = edits.filter { it.kind == 0 }.flatMap { it.value as List<*> }.toSet()
        val comment = edits.lastOrNull { it.kind == 1 }?.value as String?
        val temp = File(file.parentFile, file.name + ".tmp")
        ZipFile(file).use { zip ->
            ZipOutputStream(temp.outputStream()).use { out ->
                out.setComment(comment ?: zip.comment)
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
