/*
 * Posts an EventsBody to the track path and returns the raw reply, so success is judged by the
 * HTTP status alone.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.EventsBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsService {

    @POST("track")
    suspend fun track(@Body body: EventsBody): Response<ResponseBody>
}
