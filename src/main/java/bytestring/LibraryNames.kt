// okio's buffered source as the session-file readers (app.data.parse.SessionDataCodec) read their
// lines from it.
package bytestring

import okio.BufferedSource

/** The next line without its line break, or null at the end of the input. */
fun BufferedSource.readLine(): String? = readUtf8Line()
