package filetypes

import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.nio.ByteBuffer

/** The file types the importer tells apart: map items (guides) and recorded tracks. */
object ImportFileTypes {
    /** Extensions of files that may hold map items for a guide. */
    val guideExtensions: Set<String> = setOf("gpx", "kml", "kmz", "geojson", "json")

    /** Extensions of files that only hold a recorded track or the app's own activity. */
    val trackExtensions: Set<String> = setOf("slopes", "fit", "tcx", "csv")

    /** The bytes as UTF-8 text; null for no bytes or bytes that are no valid UTF-8. */
    fun decodeText(bytes: ByteArray?): String? {
        if (bytes == null) return null
        return try {
            Charsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes))
                .toString()
        } catch (e: CharacterCodingException) {
            null
        }
    }

    /** Whether [text] holds an XML element [name], with or without a namespace prefix. */
    fun containsElement(text: String, name: String): Boolean =
        Regex("<([A-Za-z_][\\w.-]*:)?${Regex.escape(name)}[\\s/>]").containsMatchIn(text)
}
