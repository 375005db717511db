package app.db

/**
 * Second constructor reference producing a [LiftRecord] from a row.
 */
internal class LiftRecordConstructorRefAlt {

    companion object {
        /**
         * This matches LiftRecordConstructorRef; both reference the same constructor.
         */
        val FACTORY = ::LiftRecord
    }
}
