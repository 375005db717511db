package zip

import java.util.zip.ZipFile

/** An entry that was asked for is not in the archive. */
class MissingEntryException(val entryName: String) : Exception("No entry named $entryName")

/** Whether the archive holds an entry with this name. */
fun ZipFile.contains(name: String): Boolean = getEntry(name) != null

/** The bytes of the entry with this name; throws [MissingEntryException] when there is none. */
fun ZipFile.read(name: String): ByteArray {
    val entry = getEntry(name) ?: throw MissingEntryException(name)
    return getInputStream(entry).use { it.readBytes() }
}
