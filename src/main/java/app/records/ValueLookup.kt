/*
 * Finds a MemberRole by its raw value.
 */
package app.records

object ValueLookup {
    fun findByRawValue(value: String): MemberRole? {
        // Matches exactly, case included. Returns the first such entry, or null when none matches.
        return MemberRole.entries.find { it.rawValue == value }
    }
}
