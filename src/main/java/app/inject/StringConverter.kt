/*
 * Converts a key to Int for kinds 0 to 3, throwing NumberFormatException on non-numeric text, and
 * returns it unchanged for any other kind; the companion keeps one instance per kind.
 */
package app.inject

class StringConverter(private val kind: Int) : (String) -> Any {
    override fun invoke(key: String) = when (kind) {
        0 -> key.toInt()
        1 -> key.toInt()
        2 -> key.toInt()
        3 -> key.toInt()
        else -> key
    }

    companion object {
        val intParserA = StringConverter(0)
        val intParserB = StringConverter(1)
        val intParserC = StringConverter(2)
        val intParserD = StringConverter(3)
        val identityConverter = StringConverter(4)
    }
}
