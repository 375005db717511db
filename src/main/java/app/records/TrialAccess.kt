/*
 * A trial access status that ends at a set expiry. Equality and hash use that expiry alone.
 */
package app.records

import app.access.AccessStatus
import java.time.ZonedDateTime

class TrialAccess(
    val expires: ZonedDateTime
) : AccessStatus() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrialAccess) return false

        // The zone takes part too, so an equal instant in another zone does not match.
        if (expires != other.expires) return false

        return true
    }

    override fun hashCode(): Int {
        return expires.hashCode()
    }

    override fun toString(): String {
        return "Trial(expires=$expires)"
    }


}
