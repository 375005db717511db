/*
 * Wraps an activity count as a string for analytics user properties.
 */
package app.analytics

data class ActivityCountProperty(val value: String)
