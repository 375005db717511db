package app.db

/**
 * Constructor reference for [NamedLongRecord], taking the string first and passing the long
 * as the record's first argument.
 */
internal class NamedLongFactory : (String, Long) -> NamedLongRecord {

    /**
     * The argument order is swapped: containerId goes first into NamedLongRecord and name second.
     */
    override fun invoke(
        name: String,
        containerId: Long,
    ): NamedLongRecord = NamedLongRecord(containerId, name)

    companion object {
        val FACTORY: NamedLongFactory = NamedLongFactory()
    }
}
