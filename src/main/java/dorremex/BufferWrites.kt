package dorremex

import okio.Buffer

/** Writes input[beginIndex, endIndex) as UTF-8 (okio's writeUtf8 with the string last). */
internal fun Buffer.writeUtf8Range(beginIndex: Int, endIndex: Int, input: String): Buffer =
    writeUtf8(input, beginIndex, endIndex)
