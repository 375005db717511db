package app.resortinfo

import app.profile.ResortInfoCurrent
import com.zalmetix.slopes.db.Resort

/**
 * The resort's stored info as the correction form compares it: phone numbers through [formatNumber]
 * (as the form's entries are), altitudes and distance in metres; a US resort's form is in feet and
 * miles.
 */
fun currentResortInfo(resort: Resort, formatNumber: (String) -> String): ResortInfoCurrent =
    ResortInfoCurrent(
        resort.website,
        resort.statusPage,
        resort.skiPatrolNumber?.let(formatNumber),
        resort.generalNumber?.let(formatNumber),
        resort.veryEasyRuns,
        resort.easyRuns,
        resort.intermediateRuns,
        resort.expertRuns,
        resort.offPisteRuns,
        resort.baseAltitude,
        resort.summitAltitude,
        resort.distance,
        resort.countryCode.equals("US", ignoreCase = true),
    )
