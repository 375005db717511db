/*
 * Typed navigation arguments for the resort screen, rebuilt from a Bundle by fromBundle and
 * compared by value. Only resortId is required. resortSlug falls back to an empty string, the two
 * feature fields to null, and showNorvavex to false. A key that is present for a non-null field
 * but holds null makes fromBundle throw instead of falling back to the default.
 */
package app.resort

import android.os.Bundle
import app.lambda.NavArgs

class ResortFragmentArgs(
	val resortId: String,
	val resortSlug: String,
	val featureType: String?,
	val featureId: String?,
	val showNorvavex: Boolean
) : NavArgs {

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ResortFragmentArgs {
			// If this check fails, the missing required resortId becomes an
			// IllegalArgumentException rather than a null id.
			if (!com.mapbox.common.b_2.C(bundle, "bundle", ResortFragmentArgs::class.java, "resortId")) {
				throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
			}
			val resortId = bundle.getString("resortId")
				?: throw IllegalArgumentException("Argument \"resortId\" is marked as non-null but was passed a null value.")

			// An absent key yields "", but a key present with a null value throws, so an explicit
			// null never becomes the default.
			var resortSlug = ""
			if (bundle.containsKey("resortSlug")) {
				resortSlug = bundle.getString("resortSlug")
					?: throw IllegalArgumentException("Argument \"resortSlug\" is marked as non-null but was passed a null value.")
			}

			// These two stay null both when the key is absent and when it holds null, since their
			// types are nullable.
			val featureType = if (bundle.containsKey("featureType")) bundle.getString("featureType") else null
			val featureId = if (bundle.containsKey("featureId")) bundle.getString("featureId") else null
			// showNorvavex defaults to false when the key is absent.
			val showNorvavex = if (bundle.containsKey("showNorvavex")) bundle.getBoolean("showNorvavex") else false

			return ResortFragmentArgs(resortId, resortSlug, featureType, featureId, showNorvavex)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ResortFragmentArgs) return false

		if (resortId != other.resortId) return false
		if (resortSlug != other.resortSlug) return false
		if (featureType != other.featureType) return false
		if (featureId != other.featureId) return false
		if (showNorvavex != other.showNorvavex) return false

		return true
	}

	/**
	 * Each field is folded in with factor 31. Null feature fields contribute 0, and showNorvavex
	 * contributes its Boolean hash.
	 */
	override fun hashCode(): Int {
		var result = resortId.hashCode()
		result = 31 * result + resortSlug.hashCode()
		result = 31 * result + (featureType?.hashCode() ?: 0)
		result = 31 * result + (featureId?.hashCode() ?: 0)
		result = 31 * result + showNorvavex.hashCode()
		return result
	}

	override fun toString(): String {
		return "ResortFragmentArgs(resortId=$resortId, resortSlug=$resortSlug, featureType=$featureType, featureId=$featureId, showNorvavex=$showNorvavex)"
	}
}
