/*
 * Declares friend list and friend statistics calls. Calls under account/friends read and change
 * the list. Calls under friends/data fetch statistics keyed by activity, trip, resort, month, year
 * or season. acceptFriend and getFriendInvite take a caller-built URL instead of a path.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.DataFriendResponse
import com.zalmetix.slopes.vo.FriendInviteResponse
import com.zalmetix.slopes.vo.FriendRequestResponse
import com.zalmetix.slopes.vo.FriendsResponse
import com.zalmetix.slopes.vo.IdBody
import com.zalmetix.slopes.vo.StatsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface FriendService {

    @GET("account/friends")
    suspend fun getFriends(): Response<FriendsResponse>

    @GET("account/friends/{id}")
    suspend fun getFriend(
        @Path("id") id: String,
    ): Response<DataFriendResponse>

    @POST
    suspend fun acceptFriend(@Url url: String): Response<FriendsResponse>

    @POST("account/friends/{id}/request")
    suspend fun sendFriendRequest(@Path("id") id: String): Response<FriendRequestResponse>

    @HTTP(method = "DELETE", path = "account/friends/remove", hasBody = true)
    suspend fun removeFriend(@Body body: IdBody): Response<FriendsResponse>

    @GET("friends/data/activity/{id}")
    suspend fun getStatsForActivity(
        @Path("id") activityId: String,
    ): Response<StatsResponse>

    @GET("friends/data/trip/{id}")
    suspend fun getStatsForTrip(
        @Path("id") tripId: String,
    ): Response<StatsResponse>

    @GET("friends/data/resort/{resortId}")
    suspend fun getWhoVisitedResort(
        @Path("resortId") resortId: String,
    ): Response<FriendsResponse>

    /**
     * The two path parameters sit side by side with no separator. The segment is the decimal year
     * followed directly by the month string, so the width of the month string changes the segment
     * and must be what the server expects.
     */
    @GET("friends/data/month/{year}{month}")
    suspend fun statsForMonth(
        @Path("year") year: Int,
        @Path("month") month: String,
    ): Response<StatsResponse>

    @GET("friends/data/year/{year}")
    suspend fun statsForYear(@Path("year") year: Int): Response<StatsResponse>

    /**
     * As in statsForMonth, the hemisphere Char is written straight after the year digits, forming
     * one path segment.
     */
    @GET("friends/data/season/{year}{hemisphere}")
    suspend fun statsForSeason(
        @Path("year") year: Int,
        @Path("hemisphere") hemisphere: Char,
    ): Response<StatsResponse>

    @GET
    suspend fun getFriendInvite(@Url url: String): Response<FriendInviteResponse>
}
