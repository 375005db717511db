// okio's buffered source under the names the session-file readers (app.data.parse.SessionDataCodec)
// read their lines from: GuideCallback the GPS log, Permission2 the photo log.
package bytestring

import okio.BufferedSource

typealias GuideCallback = BufferedSource
typealias Permission2 = BufferedSource

/** The next line without its line break, or null at the end of the input. */
fun BufferedSource.readLine(): String? = readUtf8Line()
