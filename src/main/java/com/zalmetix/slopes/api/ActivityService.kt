/*
 * Maps activity endpoints onto Retrofit suspend calls. Read, update and delete by id share the
 * activities/{id} path and differ only by HTTP method, and creation posts to the collection path.
 * Each call returns a Response whose status callers must check.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.ActivityBody
import com.zalmetix.slopes.vo.ActivityCreatedResponse
import com.zalmetix.slopes.vo.ActivityResponse
import com.zalmetix.slopes.vo.ActivityUpdatedResponse
import com.zalmetix.slopes.vo.RequestUploadEndpointsResponse
import com.zalmetix.slopes.vo.UploadEndpointsBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Activity CRUD and upload endpoints.
 */
interface ActivityService {

    @GET("activities/{id}")
    suspend fun getActivity(
        @Path("id") activityId: String,
    ): Response<ActivityResponse>

    @DELETE("activities/{id}")
    suspend fun deleteActivity(
        @Path("id") activityId: String,
    ): Response<ResponseBody>

    /**
     * Takes the same ActivityBody as createActivity, but parses the reply as
     * ActivityUpdatedResponse rather than ActivityCreatedResponse.
     */
    @PATCH("activities/{id}")
    suspend fun updateActivity(
        @Path("id") activityId: String,
        @Body body: ActivityBody,
    ): Response<ActivityUpdatedResponse>

    @POST("activities")
    suspend fun createActivity(
        @Body body: ActivityBody,
    ): Response<ActivityCreatedResponse>

    @PUT("activities/requestUploadEndpoints")
    suspend fun requestUploadEndpoints(
        @Body body: UploadEndpointsBody,
    ): Response<RequestUploadEndpointsResponse>

    /**
     * Sends no body, so the id in the path is the only input.
     */
    @POST("activities/{id}/uploadToStrava")
    suspend fun uploadToStrava(
        @Path("id") activityId: String,
    ): Response<ResponseBody>
}
