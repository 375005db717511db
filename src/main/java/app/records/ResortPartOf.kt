/*
 * Identifies a resort and, optionally, the resort it belongs to. Equality groups resorts by that
 * parent.
 */
package app.records

import java.util.Objects

class ResortPartOf(val resortId: String, val partOf: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ResortPartOf) return false

        // With no parent, a resort equals only another parentless resort with the same id. With a
        // parent, any resort sharing that parent is equal, whatever its id.
        return if (partOf == null) {
            other.partOf == partOf && other.resortId == resortId
        } else {
            partOf == other.partOf
        }
    }

    override fun hashCode(): Int {
        // Agrees with equals: a parent's hash when one is set, otherwise the hash of the id and
        // null.
        return partOf?.hashCode() ?: Objects.hash(resortId, partOf)
    }

    override fun toString(): String {
        return "ResortPartOf(resortId=$resortId, partOf=$partOf)"
    }

}
