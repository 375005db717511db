/*
 * Wraps one relation as a filter option, equal to another token exactly when the relations are
 * equal by value.
 */
package app.filter

import app.resort.model.Relation

class RelationToken(val relation: Relation) : FilterOption() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RelationToken) {
            return false
        }
        if (relation != other.relation) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hashing by the relation alone keeps equal tokens equal in hash, as equals compares
        // nothing else.
        return relation.hashCode()
    }

    override fun toString(): String {
        return "Relation(relation=" + relation + ")"
    }
}
