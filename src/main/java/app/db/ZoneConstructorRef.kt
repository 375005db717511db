package app.db

/**
 * Constructor reference for [MappingZone].
 */
internal class ZoneConstructorRef {

    companion object {
        /**
         * A function reference whose parameters follow MappingZone's constructor exactly.
         */
        val FACTORY = ::MappingZone
    }
}
