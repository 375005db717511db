package strings

/** The string joins the DEM tile cache and tile errors build file names and messages with. */
object ExceptionUtils {
    fun concatTwo(first: String, second: String): String = first + second

    fun concatStrings(first: String, second: String, third: String): String = first + second + third
}
