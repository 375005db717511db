package agesignals

import java.util.Date

/**
 * What the age signals service reports for the user. Without a user status every field is null.
 * Status values: 0 VERIFIED, 1 SUPERVISED, 2 SUPERVISED_APPROVAL_PENDING,
 * 3 SUPERVISED_APPROVAL_DENIED, 4 UNKNOWN, 5 DECLARED.
 */
data class AgeSignalsResult(
    val status: Int?,
    val ageLower: Int?,
    val ageUpper: Int?,
    val mostRecentApprovalDate: Date?,
    val installId: String?
)
