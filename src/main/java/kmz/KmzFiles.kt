package kmz

import java.io.File
import java.util.Locale
import java.util.zip.ZipFile

/**
 * The main KML document of a KMZ archive: doc.kml when it holds one, else its first .kml entry.
 * Null when the file is no archive or holds no KML.
 */
fun readKmzBytes(file: File): ByteArray? = try {
    ZipFile(file).use { zip ->
        val entries = zip.entries().toList().filter { !it.isDirectory }
        val entry = entries.firstOrNull { it.name.lowercase(Locale.ROOT) == "doc.kml" }
            ?: entries.firstOrNull { it.name.lowercase(Locale.ROOT).endsWith(".kml") }
        entry?.let { zip.getInputStream(it).use { input -> input.readBytes() } }
    }
} catch (e: Exception) {
    null
}
