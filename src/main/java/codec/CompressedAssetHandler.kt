package codec

import okhttp3.internal.parseHexDigit

/** Hex digit helper for PercentCodec's %XX escapes. */
object CompressedAssetHandler {
    /** The value of a hex digit (either case), or -1 for any other character (OkHttp's parseHexDigit). */
    fun hexDigitValue(c: Char): Int = c.parseHexDigit()
}
