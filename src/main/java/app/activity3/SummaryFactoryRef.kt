package app.activity3

/**
 * Constructor reference that creates a [StringRow] from its single string value.
 */
class SummaryFactoryRef : Function1<String, StringRow> {
    /**
     * Wraps the string without checking its content.
     */
    override fun invoke(value: String): StringRow = StringRow(value)
}
