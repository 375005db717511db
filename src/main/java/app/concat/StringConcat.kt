package app.concat

/** String joins written as one call. */
object StringConcat {
    /** [prefix] followed by [number]: join(3, "component") is "component3". */
    @JvmStatic
    fun join(number: Int, prefix: String): String = prefix + number
}
