/*
 * Holds a resort's current details, any of which may be absent, plus a flag that parseAltitude
 * reads to treat altitude input as feet.
 */
package app.resort

data class ResortInfoCurrent(
    val website: String?,
    val statusPage: String?,
    val skiPatrolNumber: String?,
    val generalNumber: String?,
    val veryEasyRuns: Long?,
    val easyRuns: Long?,
    val intermediateRuns: Long?,
    val expertRuns: Long?,
    val offPisteRuns: Long?,
    val baseAltitude: Double?,
    val summitAltitude: Double?,
    val distance: Double?,
    val imperial: Boolean,
)
