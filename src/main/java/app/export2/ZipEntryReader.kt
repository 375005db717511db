/*
 * Reads entries from one zip archive by name, returning bytes, a presence flag or a path. The byte
 * readers first check that the entry exists and then read it. A ZipException becomes false or
 * null, so callers see a missing entry and an unreadable archive the same way.
 */
package app.export2

import org.zeroturnaround.zip.ZipException
import Re.l_2

import java.io.File
import java.text.SimpleDateFormat

class ZipEntryReader(private val targetZip: File) : GpsDataSource {

    companion object {
        private val lazyFormat = lazy { SimpleDateFormat("yyyy-MM-dd_HHmmss_SSS") }
    }

    /** The archive file itself (the photo cache copies entries out of it). */
    val source: File get() = targetZip

    /**
     * True only when the archive can be read and holds entryName.
     */
    fun hasEntry(entryName: String): Boolean {
        return try {
            l_2.c(targetZip, entryName)
        } catch (e: ZipException) {
            false
        }
    }

    /**
     * Same check-then-read as readEntry, fixed to RawGPS.csv.
     */
    fun readRawGpsCsv(): ByteArray? {
        return try {
            if (l_2.c(targetZip, "RawGPS.csv")) {
                l_2.m(targetZip, "RawGPS.csv")
            } else {
                null
            }
        } catch (e: ZipException) {
            null
        }
    }

    /** The bytes of the entry [name]; null when it is missing or the archive cannot be read. */
    fun readEntry(name: String): ByteArray? {
        return try {
            if (l_2.c(targetZip, name)) l_2.m(targetZip, name) else null
        } catch (e: ZipException) {
            null
        }
    }

    /**
     * Same check-then-read as readEntry, fixed to GPS.csv.
     */
    fun readGpsCsv(): ByteArray? {
        return try {
            if (l_2.c(targetZip, "GPS.csv")) {
                l_2.m(targetZip, "GPS.csv")
            } else {
                null
            }
        } catch (e: ZipException) {
            null
        }
    }

    /**
     * Returns an entry path, not file contents: the last visited entry whose path ends in .txt, or
     * null.
     */
    fun readTextEntry(): String? {
        var text: String? = null
        try {
            // Each match overwrites text, and a ZipException raised partway through keeps any path
            // already found.
            l_2.h(targetZip) {
                if (it.path.endsWith(".txt")) {
                    text = it.path
                }
            }
        } catch (e: ZipException) {
        }
        return text
    }
}
