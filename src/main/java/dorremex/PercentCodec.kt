package dorremex

import okio.Buffer
import codec.CompressedAssetHandler

/**
 * Процентное кодирование и декодирование строк.
 */
internal object PercentCodec {

    /**
     * Uppercase digits, so a byte such as 0xC3 is written as "%C3".
     */
    val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    )


    /**
     * Возвращает часть [input] от [beginIndex] до [endIndex], закодированную процентами:
     *
     * 1. Управляющие символы, 0x7F и (без [unicodeAllowed]) символы от 0x80 кодируются
     *    в UTF-8, а затем каждый байт записывается как %XX.
     * 2. Символы из [alreadyEncodedSet] кодируются.
     * 3. `%` остаётся как есть только при [alreadyEncoded], а при [strict] — только
     *    если за ним следуют две шестнадцатеричные цифры.
     * 4. При [plusIsSpace] `+` записывается как `%2B` (или как `+` при [alreadyEncoded]).
     * 5. При [alreadyEncoded] символы табуляции, перевода строки, перевода страницы
     *    и возврата каретки отбрасываются.
     * 6. Пробел записывается как `+`, если [alreadyEncodedSet] — набор для форм.
     */
    fun percentEncodeImpl(
        input: String,
        beginIndex: Int = 0,
        endIndex: Int = input.length,
        alreadyEncodedSet: String,
        alreadyEncoded: Boolean = false,
        strict: Boolean = false,
        plusIsSpace: Boolean = false,
        unicodeAllowed: Boolean = false,
    ): String {
        // Fast path: scan until the first character that needs encoding; if none is found, the
        // range is returned as a substring without building a buffer.
        var i = beginIndex
        do {
            if (i >= endIndex) {
                return input.substring(beginIndex, endIndex)
            }
            val codePoint = input.codePointAt(i)
            // This test must stay the exact negation of the pass-through branch below, or the fast
            // path and the slow path would disagree.
            if (codePoint < 0x20 ||
                codePoint == 0x7f ||
                codePoint >= 0x80 && !unicodeAllowed ||
                alreadyEncodedSet.contains(codePoint.toChar()) ||
                codePoint == '%'.code && (!alreadyEncoded || strict && !input.isPercentEncodedAt(i, endIndex)) ||
                codePoint == '+'.code && plusIsSpace
            ) {
                break // Найден символ, который нужно кодировать.
            }
            // Advancing by charCount keeps a surrogate pair together as one code point.
            i += Character.charCount(codePoint)
        } while (true)
        val out = Buffer()
        // Copies the prefix that the scan already found to need no encoding.
        out.writeUtf8Range(beginIndex, i, input)
        var utf8Buffer: Buffer? = null
        while (i < endIndex) {
            val codePoint = input.codePointAt(i)
            if (alreadyEncoded && (codePoint == '\t'.code || codePoint == '\n'.code ||
                        codePoint == '\u000C'.code || codePoint == '\r'.code)
            ) {
                // Такие символы отбрасываются.
            } else if (codePoint == ' '.code && alreadyEncodedSet === " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~") {
                // Набор для форм: пробел записывается как '+'.
                out.writeUtf8("+")
            } else if (codePoint == '+'.code && plusIsSpace) {
                out.writeUtf8(if (alreadyEncoded) "+" else "%2B")
            } else if (codePoint >= 0x20 &&
                codePoint != 0x7f &&
                (codePoint < 0x80 || unicodeAllowed) &&
                !alreadyEncodedSet.contains(codePoint.toChar()) &&
                (codePoint != '%'.code || alreadyEncoded && (!strict || input.isPercentEncodedAt(i, endIndex)))
            ) {
                out.writeUtf8CodePoint(codePoint)
            } else {
                // Кодируем символ в UTF-8 и записываем каждый байт как %XX.
                if (utf8Buffer == null) {
                    // Created lazily, so input that never needs %XX escapes never allocates this
                    // buffer.
                    utf8Buffer = Buffer()
                }
                utf8Buffer.writeUtf8CodePoint(codePoint)
                while (!utf8Buffer.exhausted()) {
                    // readByte is signed and toInt sign-extends it. For example, 0xC3 becomes -61,
                    // and masking with 0xff restores 195 before the high nibble is taken.
                    val b = utf8Buffer.readByte().toInt()
                    out.writeByte('%'.code)
                    out.writeByte(HEX_DIGITS[(b and 0xff) shr 4 and 0xf].code)
                    // For example, 'é' (U+00E9) is UTF-8 C3 A9 and becomes "%C3%A9".
                    out.writeByte(HEX_DIGITS[b and 0xf].code)
                }
            }
            i += Character.charCount(codePoint)
        }
        return out.readUtf8()
    }


    /**
     * The index must be '%' followed by two hex digits, with all three inside endIndex.
     */
    fun String.isPercentEncodedAt(index: Int, endIndex: Int): Boolean =
        index + 2 < endIndex && this[index] == '%'
                && CompressedAssetHandler.hexDigitValue(this[index + 1]) != -1
                && CompressedAssetHandler.hexDigitValue(this[index + 2]) != -1


    /**
     * Декодирует последовательности %XX между [fromIndex] и [toIndex].
     * При [plusIsSpace] `+` заменяется пробелом. Некорректные последовательности остаются как есть.
     */
    fun String.percentDecode(
        fromIndex: Int = 0,
        toIndex: Int = length,
        plusIsSpace: Boolean = false
    ): String {
        var i = fromIndex
        while (i < toIndex) {
            val c = this[i]
            if (c == '%' || c == '+' && plusIsSpace) {
                // Дальше декодируем посимвольно.
                val out = Buffer()
                // Characters before the first '%' or '+' need no decoding and are copied
                // unchanged.
                out.writeUtf8Range(fromIndex, i, this)
                while (i < toIndex) {
                    val codePoint = codePointAt(i)
                    if (codePoint == '%'.code && i + 2 < toIndex) {
                        val d1 = CompressedAssetHandler.hexDigitValue(this[i + 1])
                        val d2 = CompressedAssetHandler.hexDigitValue(this[i + 2])
                        if (d1 != -1 && d2 != -1) {
                            // Writes a raw byte, so consecutive escapes such as "%C3%A9" rejoin
                            // into "é" when the buffer is read as UTF-8.
                            out.writeByte((d1 shl 4) + d2)
                            // Together with the charCount step below, this skips all three
                            // characters of "%XX".
                            i += 2
                        } else {
                            // An invalid escape keeps the '%' literally, and its following
                            // characters are then processed normally.
                            out.writeUtf8CodePoint(codePoint)
                        }
                    } else if (codePoint == '+'.code && plusIsSpace) {
                        out.writeByte(' '.code)
                    } else {
                        out.writeUtf8CodePoint(codePoint)
                    }
                    i += Character.charCount(codePoint)
                }
                return out.readUtf8()
            }
            // Stepping by one char is enough here because the triggers '%' and '+' are single
            // chars.
            i++
        }
        // Кодированных символов нет.
        return substring(fromIndex, toIndex)
    }

}
