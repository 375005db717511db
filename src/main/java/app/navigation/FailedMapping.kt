/*
 * Holds a resort id and a generation string for a mapping that failed; its text form names both
 * fields.
 */
package app.navigation

data class FailedMapping(val resortId: String, val generation: String) {
    override fun toString(): String {
        return "FailedMapping(resortId=$resortId, generation=$generation)"
    }
}
