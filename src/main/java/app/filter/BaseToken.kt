/*
 * Wraps one base as a filter option; tokens are equal when their bases are equal by value, and
 * hash as the base does.
 */
package app.filter

import app.resort.model.Base

class BaseToken(val base: Base) : FilterOption() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BaseToken) {
            return false
        }
        if (base != other.base) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return base.hashCode()
    }

    override fun toString(): String {
        return "Base(base=" + base + ")"
    }
}
