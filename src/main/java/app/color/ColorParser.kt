/*
 * Converts a colour string into a 24-bit RGB integer of the form 0xRRGGBB, or returns null when
 * the text cannot be read. parseColor tries three forms in order: a list of numbers after an "rgb"
 * prefix, a hex code with an optional leading '#', and finally a case-insensitive name from
 * namedColors. lookupColor checks the smaller basicColors table first and only then hands the
 * trimmed string to parseColor, so names found only in basicColors resolve through lookupColor
 * alone. Neither method keeps any state beyond the two read-only maps.
 */
package app.color

import java.util.regex.Pattern

object ColorParser {
    
    /**
     * Sixteen names that lookupColor checks before parseColor; keys are lowercase, and every entry
     * except darkyellow also appears in namedColors with the same value.
     */
    val basicColors = mapOf(
        "black" to 0x000000,
        "darkred" to 0x8B0000,
        "darkgreen" to 0x006400,
        "darkyellow" to 0x808000,
        "darkblue" to 0x00008B,
        "darkmagenta" to 0x8B008B,
        "darkcyan" to 0x008B8B,
        "lightgray" to 0xD3D3D3,
        "darkgray" to 0xA9A9A9,
        "red" to 0xFF0000,
        "green" to 0x008000,
        "yellow" to 0xFFFF00,
        "blue" to 0x0000FF,
        "magenta" to 0xFF00FF,
        "cyan" to 0x00FFFF,
        "white" to 0xFFFFFF
    )
    
    /**
     * Keys must be lowercase because every lookup lowercases the input first; values are plain
     * 0xRRGGBB with no alpha byte.
     */
    val namedColors = mapOf(
        "aliceblue" to 0xF0F8FF,
        "antiquewhite" to 0xFAEBD7,
        "aqua" to 0x00FFFF,
        "aquamarine" to 0x7FFFD4,
        "azure" to 0xF0FFFF,
        "beige" to 0xF5F5DC,
        "bisque" to 0xFFE4C4,
        "black" to 0x000000,
        "blanchedalmond" to 0xFFEBCD,
        "blue" to 0x0000FF,
        "blueviolet" to 0x8A2BE2,
        "brown" to 0xA52A2A,
        "burlywood" to 0xDEB887,
        "cadetblue" to 0x5F9EA0,
        "chartreuse" to 0x7FFF00,
        "chocolate" to 0xD2691E,
        "coral" to 0xFF7F50,
        "cornflowerblue" to 0x6495ED,
        "cornsilk" to 0xFFF8DC,
        "crimson" to 0xDC143C,
        "cyan" to 0x00FFFF,
        "darkblue" to 0x00008B,
        "darkcyan" to 0x008B8B,
        "darkgoldenrod" to 0xB8860B,
        "darkgray" to 0xA9A9A9,
        "darkgreen" to 0x006400,
        "darkgrey" to 0xA9A9A9,
        "darkkhaki" to 0xBDB76B,
        "darkmagenta" to 0x8B008B,
        "darkolivegreen" to 0x556B2F,
        "darkorange" to 0xFF8C00,
        "darkorchid" to 0x9932CC,
        "darkred" to 0x8B0000,
        "darksalmon" to 0xE9967A,
        "darkseagreen" to 0x8FBC8F,
        "darkslateblue" to 0x483D8B,
        "darkslategray" to 0x2F4F4F,
        "darkslategrey" to 0x2F4F4F,
        "darkturquoise" to 0x00CED1,
        "darkviolet" to 0x9400D3,
        "deeppink" to 0xFF1493,
        "deepskyblue" to 0x00BFFF,
        "dimgray" to 0x696969,
        "dimgrey" to 0x696969,
        "dodgerblue" to 0x1E90FF,
        "firebrick" to 0xB22222,
        "floralwhite" to 0xFFFAF0,
        "forestgreen" to 0x228B22,
        "fuchsia" to 0xFF00FF,
        "gainsboro" to 0xDCDCDC,
        "ghostwhite" to 0xF8F8FF,
        "gold" to 0xFFD700,
        "goldenrod" to 0xDAA520,
        "gray" to 0x808080,
        "green" to 0x008000,
        "greenyellow" to 0xADFF2F,
        "grey" to 0x808080,
        "honeydew" to 0xF0FFF0,
        "hotpink" to 0xFF69B4,
        "indianred" to 0xCD5C5C,
        "indigo" to 0x4B0082,
        "ivory" to 0xFFFFF0,
        "khaki" to 0xF0E68C,
        "lavender" to 0xE6E6FA,
        "lavenderblush" to 0xFFF0F5,
        "lawngreen" to 0x7CFC00,
        "lemonchiffon" to 0xFFFACD,
        "lightblue" to 0xADD8E6,
        "lightcoral" to 0xF08080,
        "lightcyan" to 0xE0FFFF,
        "lightgoldenrodyellow" to 0xFAFAD2,
        "lightgray" to 0xD3D3D3,
        "lightgreen" to 0x90EE90,
        "lightgrey" to 0xD3D3D3,
        "lightpink" to 0xFFB6C1,
        "lightsalmon" to 0xFFA07A,
        "lightseagreen" to 0x20B2AA,
        "lightskyblue" to 0x87CEFA,
        "lightslategray" to 0x778899,
        "lightslategrey" to 0x778899,
        "lightsteelblue" to 0xB0C4DE,
        "lightyellow" to 0xFFFFE0,
        "lime" to 0x00FF00,
        "limegreen" to 0x32CD32,
        "linen" to 0xFAF0E6,
        "magenta" to 0xFF00FF,
        "maroon" to 0x800000,
        "mediumaquamarine" to 0x66CDAA,
        "mediumblue" to 0x0000CD,
        "mediumorchid" to 0xBA55D3,
        "mediumpurple" to 0x9370DB,
        "mediumseagreen" to 0x3CB371,
        "mediumslateblue" to 0x7B68EE,
        "mediumspringgreen" to 0x00FA9A,
        "mediumturquoise" to 0x48D1CC,
        "mediumvioletred" to 0xC71585,
        "midnightblue" to 0x191970,
        "mintcream" to 0xF5FFFA,
        "mistyrose" to 0xFFE4E1,
        "moccasin" to 0xFFE4B5,
        "navajowhite" to 0xFFDEAD,
        "navy" to 0x000080,
        "oldlace" to 0xFDF5E6,
        "olive" to 0x808000,
        "olivedrab" to 0x6B8E23,
        "orange" to 0xFFA500,
        "orangered" to 0xFF4500,
        "orchid" to 0xDA70D6,
        "palegoldenrod" to 0xEEE8AA,
        "palegreen" to 0x98FB98,
        "paleturquoise" to 0xAFEEEE,
        "palevioletred" to 0xDB7093,
        "papayawhip" to 0xFFEFD5,
        "peachpuff" to 0xFFDAB9,
        "peru" to 0xCD853F,
        "pink" to 0xFFC0CB,
        "plum" to 0xDDA0DD,
        "powderblue" to 0xB0E0E6,
        "purple" to 0x800080,
        "rebeccapurple" to 0x663399,
        "red" to 0xFF0000,
        "rosybrown" to 0xBC8F8F,
        "royalblue" to 0x4169E1,
        "saddlebrown" to 0x8B4513,
        "salmon" to 0xFA8072,
        "sandybrown" to 0xF4A460,
        "seagreen" to 0x2E8B57,
        "seashell" to 0xFFF5EE,
        "sienna" to 0xA0522D,
        "silver" to 0xC0C0C0,
        "skyblue" to 0x87CEEB,
        "slateblue" to 0x6A5ACD,
        "slategray" to 0x708090,
        "slategrey" to 0x708090,
        "snow" to 0xFFFAFA,
        "springgreen" to 0x00FF7F,
        "steelblue" to 0x4682B4,
        "tan" to 0xD2B48C,
        "teal" to 0x008080,
        "thistle" to 0xD8BFD8,
        "tomato" to 0xFF6347,
        "turquoise" to 0x40E0D0,
        "violet" to 0xEE82EE,
        "wheat" to 0xF5DEB3,
        "white" to 0xFFFFFF,
        "whitesmoke" to 0xF5F5F5,
        "yellow" to 0xFFFF00,
        "yellowgreen" to 0x9ACD32
    )
    
    @JvmStatic
    fun parseColor(raw: String?): Int? {
        if (raw == null) return null
        // Surrounding whitespace is dropped, and a blank or all-whitespace string returns null
        // before any parsing starts.
        val normalized = raw.trim().ifEmpty { null } ?: return null
        val rawLower = normalized.lowercase()
        
        // The prefix test is case-insensitive, so "RGB(" and "rgba(" also enter here; if fewer
        // than three numbers are found, parsing falls through to the hex and name checks.
        if (rawLower.startsWith("rgb")) {
            // Split on every run of characters that cannot be part of a number
            val nums = Pattern.compile("[^0-9.]+").matcher(normalized).let { matcher ->
                if (!matcher.find()) return@let listOf(normalized)
                val out = mutableListOf<String>()
                var idx = 0
                do {
                    out.add(normalized.subSequence(idx, matcher.start()).toString())
                    idx = matcher.end()
                } while (matcher.find())
                // Adds the text after the last separator, which the loop alone would leave out.
                out.add(normalized.subSequence(idx, normalized.length).toString())
                out
            }.mapNotNull { it.toDoubleOrNull() }
            // Only the first three numbers count, so an alpha value in rgba(...) is ignored.
            if (nums.size >= 3) {
                // Fractions are truncated and values above 255 are clamped, so 12.7 becomes 12 and
                // 300 becomes 255.
                val r = nums[0].toInt().coerceAtMost(255)
                val g = nums[1].toInt().coerceAtMost(255)
                val b = nums[2].toInt().coerceAtMost(255)
                // Packs the channels as 0xRRGGBB, so rgb(10, 20, 255) gives 0x0A14FF.
                return (r shl 16) or (g shl 8) or b
            }
        }
        
        // The hex check runs before the name lookup, so any input made only of hex digits with a
        // length of 3, 6 or 8 is read as hex.
        val hex = normalized.removePrefix("#")
        val hexValue = when {
            // An empty string passes all{}, as with the input "#"; its length of 0 then yields
            // null, and the name lookup also misses.
            hex.all { it in '0'..'9' || it.lowercaseChar() in 'a'..'f' } -> {
                when (hex.length) {
                    // Each shorthand digit is doubled, so "f0a" becomes "ff00aa", which is
                    // 0xFF00AA.
                    3 -> hex.map { "$it$it" }.joinToString("").toInt(16)
                    // Six hex digits fit in an Int without reaching the sign bit, since the
                    // largest value is 0xFFFFFF.
                    6 -> hex.toInt(16)
                    // Eight digits: keep only the trailing RGB part
                    8 -> hex.takeLast(6).toInt(16)
                    else -> null
                }
            }
            else -> null
        }
        if (hexValue != null) return hexValue
        
        // This is the last resort, and an unknown name returns null.
        return namedColors[normalized.lowercase()]
    }
    
    /**
     * Checks basicColors first, so "darkyellow" yields 0x808000 here but null from parseColor; any
     * other input goes to parseColor as the trimmed string.
     */
    fun lookupColor(raw: String?): Int? {
        // Null or blank input returns null, matching parseColor.
        val key = raw?.trim()?.ifEmpty { null } ?: return null
        val keyLower = key.lowercase()
        return basicColors[keyLower] ?: parseColor(key)
    }
}
