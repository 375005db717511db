/*
 * Posts a LocationBody to the timezone path and parses the offset for that location as
 * OffsetResponse.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.LocationBody
import com.zalmetix.slopes.vo.OffsetResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TimeZoneService {
    @POST("timezone")
    suspend fun getTimeZone(@Body body: LocationBody): Response<OffsetResponse>
}
