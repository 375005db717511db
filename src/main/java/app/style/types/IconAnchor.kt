/*
 * Value wrapper naming where an icon is anchored. Equality and hashing use only the wrapped
 * string, so any two instances holding the same text are equal.
 */
package app.style.types

class IconAnchor(override val value: String) : RangeMapper {

    override fun equals(other: Any?): Boolean = other is IconAnchor && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "IconAnchor(value=$value)"

    companion object {
        @JvmField
        val CENTER = IconAnchor("center")

        @JvmField
        val BOTTOM = IconAnchor("bottom")
    }
}
