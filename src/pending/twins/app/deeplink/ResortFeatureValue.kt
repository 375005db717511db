/*
 * Value holding a resort slug, feature type and feature id, all non-null, compared and hashed
 * field by field so equal triples behave as equal keys.
 */
package app.deeplink

class ResortFeatureValue(
    val resortSlug: String,
    val featureType: String,
    val featureId: String
) : Entity() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResortFeatureValue) return false
        if (resortSlug != other.resortSlug) return false
        if (featureType != other.featureType) return false
        if (featureId != other.featureId) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: with field hashes a, b and c, the result is 961 * a + 31 * b + c, wrapping on
        // overflow.
        var result = resortSlug.hashCode()
        result = 31 * result + featureType.hashCode()
        result = 31 * result + featureId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Value(resortSlug=$resortSlug, featureType=$featureType, featureId=$featureId)"
    }
}
