/*
 * Returns the style unparsed as a raw ResponseBody. The access token travels as a query parameter
 * rather than a header.
 */
package com.zalmetix.slopes.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Fetches a Mapbox style by id.
 */
interface MapboxService {
    @GET("zalmetix/{id}")
    suspend fun getStyle(
        @Path("id") styleId: String,
        @Query("access_token") accessToken: String,
    ): Response<ResponseBody>
}
