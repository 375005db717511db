package app.library

import java.util.Locale

/** Color choices, each with its packed ARGB value. */
enum class LabelColor(
    val argb: Int,
) {
    /**
     * Alpha FF is fully opaque. toInt keeps the bits, so 0xFFFF3B30 becomes a negative Int.
     */
    RED(0xFFFF3B30.toInt()),
    ORANGE(0xFFFF9500.toInt()),
    YELLOW(0xFFFFCC00.toInt()),
    GREEN(0xFF34C759.toInt()),
    MINT(0xFF00C7BE.toInt()),
    TEAL(0xFF30B0C7.toInt()),
    CYAN(0xFF32ADE6.toInt()),
    BLUE(0xFF007AFF.toInt()),
    INDIGO(0xFF5856D6.toInt()),
    PURPLE(0xFFAF52DE.toInt()),
    PINK(0xFFFF2D55.toInt()),
    BROWN(0xFFA2845E.toInt()),
    GRAY(0xFF8E8E93.toInt()),
    BLACK(0xFF000000.toInt()),
    ;

    /** Lowercase name as stored; `null` for [PURPLE]. */
    val stored: String?
        get() = if (this == PURPLE) null else name.lowercase(Locale.ROOT)

    companion object {
        private const val HUE_WEIGHT = 8.0

        /** [PURPLE] first, then the other colors in declaration order. */
        val pickerOrder: List<LabelColor> =
            listOf(PURPLE) + entries.filter { it != PURPLE && it != GRAY && it != BLACK } + GRAY + BLACK

        /** The color [stored] names; null or an unknown name is [PURPLE]. */
        fun fromName(name: String?): LabelColor = entries.firstOrNull { it.stored == name } ?: PURPLE
    }
}
