/*
 * JSON body naming the device to subscribe by its deviceId.
 */
package com.melvinia.beacon.internal.data.remote.api

import com.squareup.moshi.Json

data class SubscribePushRequestBody(
    @Json(name = "deviceId") val deviceId: String
)
