package app.db

/**
 * Constructor reference producing a [LiftRecord] from a row.
 */
internal class LiftRecordConstructorRef {

    companion object {
        /**
         * A function reference whose parameters follow LiftRecord's constructor exactly.
         */
        val FACTORY = ::LiftRecord
    }
}
