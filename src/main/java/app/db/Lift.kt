/*
 * Describes a lift of a resort with its type, capacity, start and end coordinates, and an optional
 * pivots list.
 */
package app.db

import app.records.LiftType

public data class Lift(
    public val id: String,
    public val name: String,
    public val resort: String,
    public val type: LiftType,
    public val capacity: Long,
    public val start_lat: Double,
    public val start_long: Double,
    public val end_lat: Double,
    public val end_long: Double,
    public val pivots: List<*>?,
)
