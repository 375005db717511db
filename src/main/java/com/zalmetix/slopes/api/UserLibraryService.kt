package com.zalmetix.slopes.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.PUT
import Ve.S_2
import app.dispatch4.W_2
import com.zalmetix.slopes.vo.CollectionBody
import com.zalmetix.slopes.vo.CollectionResponse
import com.zalmetix.slopes.vo.MapFeatureBody
import com.zalmetix.slopes.vo.MapFeatureResponse
import com.zalmetix.slopes.vo.MapFeatureUploadEndpointsBody
import com.zalmetix.slopes.vo.RequestUploadEndpointsResponse

/**
 * Retrofit service for collections and map features. Paths have no leading slash, so they resolve
 * against the base URL's path.
 */
interface UserLibraryService {

    @POST("collections")
    suspend fun createCollection(@Body body: CollectionBody): S_2<CollectionResponse>

    @GET("collections/{id}")
    suspend fun getCollection(@Path("id") id: String): S_2<CollectionResponse>

    @PATCH("collections/{id}")
    suspend fun updateCollection(@Path("id") id: String, @Body body: CollectionBody): S_2<CollectionResponse>

    @DELETE("collections/{id}")
    suspend fun deleteCollection(@Path("id") id: String): S_2<W_2>

    /**
     * Create is a POST to the collection path. Update is a PATCH to the item path with the same
     * body type.
     */
    @POST("mapFeatures")
    suspend fun createMapFeature(@Body body: MapFeatureBody): S_2<MapFeatureResponse>

    @GET("mapFeatures/{id}")
    suspend fun getMapFeature(@Path("id") id: String): S_2<MapFeatureResponse>

    @PATCH("mapFeatures/{id}")
    suspend fun updateMapFeature(@Path("id") id: String, @Body body: MapFeatureBody): S_2<MapFeatureResponse>

    /**
     * This is a PUT to a fixed path under mapFeatures, not a per-id call. Retrofit matches it
     * literally and never fills it into the {id} template.
     */
    @PUT("mapFeatures/requestUploadEndpoints")
    suspend fun requestUploadEndpoints(@Body body: MapFeatureUploadEndpointsBody): S_2<RequestUploadEndpointsResponse>

    @DELETE("mapFeatures/{id}")
    suspend fun deleteMapFeature(@Path("id") id: String): S_2<W_2>

}
