/*
 * Marks a feature status as partial with an optional start and end value, compared and hashed by
 * value.
 */
package app.resort.model

class Partial(
    val start: Double?,
    val end: Double?,
) : FeatureStatus() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Partial) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        // When both ends are null the hash is 0, since 31 * 0 + 0 is 0.
        var result = start?.hashCode() ?: 0
        result = 31 * result + (end?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Partial(start=$start, end=$end)"
    }
}
