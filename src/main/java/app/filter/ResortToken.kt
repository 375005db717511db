/*
 * Wraps a resort together with its resolved mapping as a filter option, equal only when both parts
 * are equal by value.
 */
package app.filter

import com.zalmetix.slopes.db.Resort
import app.resort.model.ResolvedMapping

class ResortToken(val resort: Resort, val mapping: ResolvedMapping) : FilterOption() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ResortToken) {
            return false
        }
        if (resort != other.resort) {
            return false
        }
        if (mapping != other.mapping) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combined as resort hash times 31 plus mapping hash, so the same resort with two
        // different mappings usually hashes apart.
        return (resort.hashCode() * 31) + mapping.hashCode()
    }

    override fun toString(): String {
        return "Resort(resort=" + resort + ", mapping=" + mapping + ")"
    }
}
