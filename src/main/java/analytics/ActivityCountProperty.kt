/*
 * Holds one string value, compared by value as a data class.
 */
package analytics

internal data class ActivityCountProperty(val value: String)
