/*
 * Groups nullable company, job title and avatar URL results.
 */
package com.melvinia.beacon.internal.core.model

internal data class SpecialUserAttributesCheckResult(
    val validCompany: String?,
    val validJobTitle: String?,
    val validAvatarURL: String?
)
