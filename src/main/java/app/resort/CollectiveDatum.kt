/*
 * Immutable value holder for a collective's id, name and optional logo URL, compared by all three
 * fields.
 */
package app.resort

class CollectiveDatum(
	val id: String,
	val name: String,
	val logoUrl: String?
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CollectiveDatum) return false
		if (id != other.id) return false
		if (name != other.name) return false
		if (logoUrl != other.logoUrl) return false
		return true
	}

	/**
	 * Combines fields with the usual factor 31; a null logoUrl contributes 0.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + (logoUrl?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String = "CollectiveDatum(id=$id, name=$name, logoUrl=$logoUrl)"
}
