/*
 * An access status that lasts until a given expiry. It is equal to another only when their expires
 * values match.
 */
package app.records

import app.access.AccessStatus
import java.time.ZonedDateTime

class TemporaryAccess(
    val expires: ZonedDateTime,
) : AccessStatus() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemporaryAccess) return false

        // ZonedDateTime equality also compares the zone, so the same instant in two zones is
        // unequal.
        if (expires != other.expires) return false

        return true
    }

    override fun hashCode(): Int {
        return expires.hashCode()
    }

    override fun toString(): String {
        return "Temporary(expires=$expires)"
    }

}
