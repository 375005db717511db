/*
 * Addresses one event by the key that Retrofit URL-encodes into the events/{event} path. The calls
 * cover details, joining with a registration body, leaving, the leaderboard and the participants.
 * Each returns a Response that callers must check.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.EventDetailResponse
import com.zalmetix.slopes.vo.EventLeaderboardResponse
import com.zalmetix.slopes.vo.EventParticipantsResponse
import com.zalmetix.slopes.vo.EventRegistrationBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface EventService {

    /**
     * Shares its path and return type with getPublic. The only difference is that this call is
     * sent as a POST and getPublic as a GET.
     */
    @POST("events/{event}")
    suspend fun get(@Path("event") key: String): Response<EventDetailResponse>

    @GET("events/{event}")
    suspend fun getPublic(@Path("event") key: String): Response<EventDetailResponse>

    @POST("events/{event}/join")
    suspend fun join(
        @Path("event") key: String,
        @Body body: EventRegistrationBody,
    ): Response<EventDetailResponse>

    @DELETE("events/{event}/leave")
    suspend fun leave(@Path("event") key: String): Response<ResponseBody>

    @GET("events/{event}/leaderboard")
    suspend fun leaderboard(@Path("event") key: String): Response<EventLeaderboardResponse>

    @GET("events/{event}/participants")
    suspend fun participants(@Path("event") key: String): Response<EventParticipantsResponse>
}
