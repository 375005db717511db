/*
 * Current resort details as stored, each nullable when unknown; imperial makes ResortInfoForm read
 * entered altitudes as feet.
 */
package app.profile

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
