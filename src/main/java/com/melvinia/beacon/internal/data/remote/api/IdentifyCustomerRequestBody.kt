/*
 * Body sent to identify a customer: nullable profile fields plus a required string-to-string
 * attribute map, under the JSON names shown.
 */
package com.melvinia.beacon.internal.data.remote.api

import com.squareup.moshi.Json

data class IdentifyCustomerRequestBody(
    @Json(name = "name") val name: String?,
    @Json(name = "company") val company: String?,
    @Json(name = "jobTitle") val jobTitle: String?,
    @Json(name = "avatar") val avatar: String?,
    @Json(name = "attributes") val attributes: Map<String, String>
)
