/*
 * Value holder for an installation id and its auth token, either of which may be null, with
 * field-wise equality.
 */
package firebase.installation

class FirebaseInstallationId(
	val fid: String?,
	val authToken: String?
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FirebaseInstallationId) return false
		if (fid != other.fid) return false
		if (authToken != other.authToken) return false
		return true
	}

	override fun hashCode(): Int {
		// A null fid starts the hash at 0, so two all-null instances hash alike.
		var result = fid?.hashCode() ?: 0
		result = 31 * result + (authToken?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
	}
}
