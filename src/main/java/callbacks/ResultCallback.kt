package callbacks

/** Takes one value a job hands back (a result, or the error it failed with) through [accept]. */
fun interface ResultCallback {
    fun accept(value: Any?)
}
