/*
 * JSON body carrying a push token and its platform string.
 */
package com.melvinia.beacon.internal.data.remote.api

import com.squareup.moshi.Json

data class RegisterPushTokenRequestBody(
    @Json(name = "token") val token: String,
    @Json(name = "platform") val platform: String
)
