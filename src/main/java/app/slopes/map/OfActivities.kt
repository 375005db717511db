/*
 * Wraps a list of activity visits as a DarkModeSetting implementation.
 */
package app.slopes.map

data class OfActivities(val activities: List<ActivityVisit>) : DarkModeSetting
