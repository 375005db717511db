/*
 * Identifies a radar user by id and initials, with an optional avatar URL.
 */
package app.radar

data class RadarUser(val id: String, val initials: String, val avatarUrl: String?)
