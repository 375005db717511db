package textutil

/** The string joins the type-descriptor helpers build names with (app.solnenor's object descriptors). */
object ExceptionUtils {
    /** [prefix], then [value], then [suffix]: surround(';', "L", "a/B") gives "La/B;". */
    @JvmStatic
    fun surround(suffix: Char, prefix: String, value: String): String = prefix + value + suffix
}
