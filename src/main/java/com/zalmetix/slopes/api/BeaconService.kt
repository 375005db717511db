/*
 * Wraps three beacon calls. track posts a BeaconTrackBody and poll sends no arguments, and both
 * are parsed into BeaconResponse. clear sends a DELETE whose raw reply carries only a status.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.BeaconResponse
import com.zalmetix.slopes.vo.BeaconTrackBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Beacon publishing and polling.
 */
interface BeaconService {

    @GET("beacon/poll")
    suspend fun poll(): Response<BeaconResponse>

    @POST("beacon/track")
    suspend fun track(@Body body: BeaconTrackBody): Response<BeaconResponse>

    @DELETE("beacon/clear")
    suspend fun clear(): Response<ResponseBody>
}
