package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

/**
 * Body of the identify-customer answer; a missing status is read as NOT_CREATED by the callers.
 */
data class CustomerStatusApi(
    @Json(name = "status") val status: CustomerStatus?
)

enum class CustomerStatus { NOT_CREATED, CREATED }
