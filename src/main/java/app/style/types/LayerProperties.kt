/*
 * Value wrapper for a layer visibility setting. Equality and hashing depend only on the wrapped
 * string, so a new instance built from "none" equals NONE.
 */
package app.style.types

class LayerProperties(override val value: String) : RangeMapper {

    override fun equals(other: Any?): Boolean = other is LayerProperties && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "Visibility(value=$value)"

    companion object {
        @JvmField
        val VISIBLE = LayerProperties("visible")

        @JvmField
        val NONE = LayerProperties("none")
    }
}
