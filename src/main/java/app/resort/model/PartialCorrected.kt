/*
 * A partial feature status with an optional start and end, kept as its own FeatureStatus type.
 */
package app.resort.model

class PartialCorrected(
    val start: Double?,
    val end: Double?,
) : FeatureStatus() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because of this type check, a Partial with the same start and end is never equal to a
        // PartialCorrected.
        if (other !is PartialCorrected) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start?.hashCode() ?: 0
        result = 31 * result + (end?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PartialCorrected(start=$start, end=$end)"
    }
}
