package app.db

/**
 * Constructor reference for [Activity2].
 */
internal class ActivityConstructorRef2 {

    companion object {
        /**
         * A function reference whose parameters follow Activity2's constructor exactly.
         */
        val FACTORY = ::Activity2
    }
}
