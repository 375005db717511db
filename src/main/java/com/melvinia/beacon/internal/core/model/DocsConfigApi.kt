/*
 * Holds docs site settings parsed by Moshi; missing JSON fields fall back to defaults.
 */
package com.melvinia.beacon.internal.core.model

import com.squareup.moshi.Json

internal data class DocsConfigApi(
    @Json(name = "siteVisible") val siteVisible: Boolean = false,
    @Json(name = "domains") val domains: List<String> = emptyList()
) {
    /**
     * Taken from the first domain, or null when domains is empty.
     */
    val baseDocsUrl: String? = domains.firstOrNull()
}
