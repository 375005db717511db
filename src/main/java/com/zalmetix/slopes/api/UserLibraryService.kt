/*
 * Declares the Retrofit endpoints for two user-library resources, collections and map features.
 * Each resource has the same shape: POST to create, GET by id, PATCH by id with the same body type
 * used for creation, and DELETE by id. One extra PUT asks for map-feature upload endpoints.
 * Deletes read the reply as a raw ResponseBody, and the other calls parse a typed response.
 */
package com.zalmetix.slopes.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.Response
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.CollectionBody
import com.zalmetix.slopes.vo.CollectionResponse
import com.zalmetix.slopes.vo.MapFeatureBody
import com.zalmetix.slopes.vo.MapFeatureResponse
import com.zalmetix.slopes.vo.MapFeatureUploadEndpointsBody
import com.zalmetix.slopes.vo.RequestUploadEndpointsResponse

interface UserLibraryService {

    @POST("collections")
    suspend fun createCollection(@Body body: CollectionBody): Response<CollectionResponse>

    @GET("collections/{id}")
    suspend fun getCollection(@Path("id") id: String): Response<CollectionResponse>

    /**
     * PATCH reuses CollectionBody, so whichever fields the body serializes are the ones sent for a
     * partial update.
     */
    @PATCH("collections/{id}")
    suspend fun updateCollection(@Path("id") id: String, @Body body: CollectionBody): Response<CollectionResponse>

    @DELETE("collections/{id}")
    suspend fun deleteCollection(@Path("id") id: String): Response<ResponseBody>

    @POST("mapFeatures")
    suspend fun createMapFeature(@Body body: MapFeatureBody): Response<MapFeatureResponse>

    @GET("mapFeatures/{id}")
    suspend fun getMapFeature(@Path("id") id: String): Response<MapFeatureResponse>

    @PATCH("mapFeatures/{id}")
    suspend fun updateMapFeature(@Path("id") id: String, @Body body: MapFeatureBody): Response<MapFeatureResponse>

    /**
     * A fixed path with no id, so it is not tied to an existing map feature; it is the only PUT in
     * this service.
     */
    @PUT("mapFeatures/requestUploadEndpoints")
    suspend fun requestUploadEndpoints(@Body body: MapFeatureUploadEndpointsBody): Response<RequestUploadEndpointsResponse>

    /**
     * The reply is left unparsed as a ResponseBody, so callers judge success from the status
     * alone.
     */
    @DELETE("mapFeatures/{id}")
    suspend fun deleteMapFeature(@Path("id") id: String): Response<ResponseBody>

}
