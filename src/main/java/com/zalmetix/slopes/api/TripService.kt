/*
 * Declares the Retrofit endpoints for trips: reading, creating, updating and deleting a trip,
 * leaving it, and adding or removing registered users by id. Invite lookup and joining take a
 * complete URL from the caller instead of a path under the base URL. Calls that return no typed
 * model read the reply as a raw ResponseBody, and the caller checks the status.
 */
package com.zalmetix.slopes.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import retrofit2.Response
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.TripBody
import com.zalmetix.slopes.vo.TripCreatedResponse
import com.zalmetix.slopes.vo.TripInviteResponse
import com.zalmetix.slopes.vo.TripResponse
import com.zalmetix.slopes.vo.TripUpdatedResponse
import com.zalmetix.slopes.vo.UserIdsBody

/**
 * Retrofit service for trips. Each call suspends and returns its result wrapped in Response.
 */
interface TripService {

    @GET("trips/{id}")
    suspend fun getTrip(@Path("id") tripId: String): Response<TripResponse>

    @PATCH("trips/{id}")
    suspend fun updateTrip(@Path("id") tripId: String, @Body body: TripBody): Response<TripUpdatedResponse>

    @GET
    suspend fun getTripInvite(@Url url: String): Response<TripInviteResponse>

    /**
     * Also takes a full URL from the caller; the body is empty and the reply is read as ResponseBody.
     */
    @POST
    suspend fun joinTrip(@Url url: String): Response<ResponseBody>

    @POST("trips")
    suspend fun createTrip(@Body body: TripBody): Response<TripCreatedResponse>

    /**
     * Posting the id list to the registered sub-path adds those users, and the reply is the
     * updated trip.
     */
    @POST("trips/{id}/registered")
    suspend fun addFriends(
        @Path("id") tripId: String,
        @Body body: UserIdsBody
    ): Response<TripUpdatedResponse>

    @DELETE("trips/{id}")
    suspend fun deleteTrip(
        @Path("id") tripId: String,
    ): Response<ResponseBody>

    @DELETE("trips/{id}/leave")
    suspend fun leaveTrip(
        @Path("id") tripId: String,
    ): Response<ResponseBody>

    @HTTP(method = "DELETE", path = "trips/{id}/registered", hasBody = true)
    suspend fun removeFriends(
        @Path("id") tripId: String,
        @Body body: UserIdsBody,
    ): Response<TripUpdatedResponse>

}
