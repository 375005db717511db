/*
 * Holds an already available result as a Migrations value; equality and hashing follow the held
 * value, and a null value hashes to 0.
 */
package app.result

class Value2(
    override val value: Any?,
) : Migrations {
    override fun equals(other: Any?): Boolean = other is Value2 && other.value == value

    override fun hashCode() = value?.hashCode() ?: 0

    override fun toString() = "Value(value=$value)"
}
