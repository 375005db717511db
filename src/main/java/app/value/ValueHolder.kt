/*
 * Two holders are equal and hash alike when their values are equal; a null value hashes to 0.
 */
package app.value

class ValueHolder(override val value: Any?) : CallbackRegistry {
    override fun equals(other: Any?): Boolean {
        if (other is ValueHolder) {
            if (value == other.value) {
                return true
            }
        }

        return false
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "Value(value=$value)"
}
