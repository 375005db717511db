/*
 * Declares resort, search, conditions, mapping and collective calls. get, getNorvavexChart and
 * getWeather all send a GET to resorts/{id}. They differ only in the response type parsed and in
 * whether allow is pre-encoded, so include and allow decide what the server returns. Null query
 * values are dropped from the URL. Parameters marked encoded = true are inserted exactly as given,
 * so callers must encode them.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.CollectiveDetail
import com.zalmetix.slopes.vo.CollectivesResult
import com.zalmetix.slopes.vo.FixResortBody
import com.zalmetix.slopes.vo.ResortDetail
import com.zalmetix.slopes.vo.ResortsResult
import com.zalmetix.slopes.vo.ResortsSearchResult
import com.zalmetix.slopes.vo.UnifiedSearchResult
import com.zalmetix.slopes.vo.weather.WeatherBulkResponse
import com.zalmetix.slopes.vo.weather.WeatherPayload
import com.zalmetix.slopes.vo.weather.WeatherNorvavexChartPayload
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ResortService {

    /**
     * include is inserted unencoded, so characters such as commas reach the server literally.
     * allow is URL-encoded here, unlike in getNorvavexChart and getWeather.
     */
    @GET("resorts/{id}")
    suspend fun get(
        @Path("id") resortId: String,
        @Query("include", encoded = true) include: String,
        @Query("allow") allow: String
    ): Response<ResortDetail>

    @GET("resorts/{id}")
    suspend fun getNorvavexChart(
        @Path("id") resortId: String,
        @Query("include", encoded = true) include: String,
        @Query("allow", encoded = true) allow: String
    ): Response<WeatherNorvavexChartPayload>

    @GET("resorts/popular")
    suspend fun getPopular(): Response<ResortsResult>

    /**
     * The Double values are written as decimal text, for example lat 46.5 becomes lat=46.5.
     */
    @GET("resorts/bylocation")
    suspend fun searchByLocation(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("radius") radius: Double,
        @Query("allow") allow: String
    ): Response<ResortsResult>

    /**
     * Each nullable query is omitted when null, so a call may set any subset of the four, while
     * allow is always sent.
     */
    @GET("search")
    suspend fun searchResorts(
        @Query("query") query: String?,
        @Query("location_query") locationQuery: String?,
        @Query("collective_query") collectiveQuery: String?,
        @Query("resort_group_name_query") partOf: String?,
        @Query("allow") allow: String
    ): Response<ResortsSearchResult>

    /**
     * The bracketed names are literal query keys. Null text, filters or coordinates drop out of
     * the URL, while locale, page, sections and limit are always present.
     */
    @GET("search/unified")
    suspend fun unifiedSearch(
        @Query("q") query: String?,
        @Query("filter[country]") countries: String?,
        @Query("filter[region]") regions: String?,
        @Query("filter[collective]") collectives: String?,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("locale") locale: String,
        @Query("page") page: Int,
        @Query("sections") sections: String,
        @Query("limit") limit: Int,
    ): Response<UnifiedSearchResult>

    @GET("resorts/live")
    suspend fun getLiveStatus(@Query("resort") resortIds: String): Response<ResponseBody>

    /**
     * Because ids is marked encoded = true, a list the caller has joined keeps its separators
     * unescaped.
     */
    @GET("resorts/conditions")
    suspend fun getConditions(
        @Query("ids", encoded = true) resortIds: String,
        @Query("include") include: String,
        @Query("allow") allow: String
    ): Response<WeatherBulkResponse>

    @GET("resorts/{id}/mapping/{generation}")
    @Streaming
    suspend fun getMapping(
        @Path("id") resortId: String,
        @Path("generation") generation: String
    ): Response<ResponseBody>

    @GET("resorts/{id}")
    suspend fun getWeather(
        @Path("id") resortId: String,
        @Query("include", encoded = true) include: String,
        @Query("allow", encoded = true) allow: String
    ): Response<WeatherPayload>

    @POST("resorts/{id}/fix")
    suspend fun fix(
        @Path("id") resortId: String,
        @Body body: FixResortBody,
    ): Response<ResponseBody>

    @GET("collectives")
    suspend fun getCollectives(): Response<CollectivesResult>

    @GET("collectives/{id}")
    suspend fun getCollective(
        @Path("id") collectiveId: String
    ): Response<CollectiveDetail>

}
