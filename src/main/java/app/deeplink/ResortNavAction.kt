/*
 * Navigation request to a resort, identified by a required id and slug, optionally pointing at one
 * feature by type and id, and carrying the showNorvavex flag. Every field is a Bundle argument
 * under its own name and is also part of equals, hashCode and toString, so requests match only
 * when all five agree.
 */
package app.deeplink

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

class ResortNavAction(
    val resortId: String,
    val resortSlug: String,
    val featureType: String?,
    val featureId: String?,
    val showNorvavex: Boolean
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("resortId", resortId)
            putString("resortSlug", resortSlug)
            // Null feature type and id are still written, so the keys exist with null values.
            putString("featureType", featureType)
            putString("featureId", featureId)
            putBoolean("showNorvavex", showNorvavex)
        }
    }

    override val actionId: Int = R.id.action_global_nav_to_resort

    /**
     * Fields are checked in declaration order, and the first difference returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResortNavAction) return false
        if (resortId != other.resortId) return false
        if (resortSlug != other.resortSlug) return false
        if (featureType != other.featureType) return false
        if (featureId != other.featureId) return false
        if (showNorvavex != other.showNorvavex) return false
        return true
    }

    /**
     * Nulls count as 0. Example: with both optional fields null and showNorvavex false, the result
     * is 29791 * h + 1237, where h is the value after the resortSlug step. Overflow wraps.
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
        return buildString {
            append("ActionGlobalNavToResort(resortId=")
            append(resortId)
            append(", resortSlug=")
            append(resortSlug)
            append(", featureType=")
            // A null featureType or featureId is appended as the text null.
            append(featureType)
            append(", featureId=")
            append(featureId)
            append(", showNorvavex=")
            append(showNorvavex)
            append(")")
        }
    }
}
