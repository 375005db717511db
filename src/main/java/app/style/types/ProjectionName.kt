/*
 * Value wrapper naming a map projection. Equality and hashing depend only on the wrapped string,
 * so a new instance built from "globe" equals GLOBE.
 */
package app.style.types

class ProjectionName(override val value: String) : RangeMapper {

    override fun equals(other: Any?): Boolean = other is ProjectionName && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "ProjectionName(value=$value)"

    companion object {
        @JvmField
        val MERCATOR = ProjectionName("mercator")

        @JvmField
        val GLOBE = ProjectionName("globe")
    }
}
