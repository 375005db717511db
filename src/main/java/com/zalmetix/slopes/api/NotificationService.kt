/*
 * Reads, marks read and deletes a notification by its id in the notifications/{id} path.
 * takeAction instead posts to a whole URL given by the caller.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.NotificationResponse
import com.zalmetix.slopes.vo.ReadAtBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface NotificationService {

    @GET("notifications/{id}")
    suspend fun getNotification(
        @Path("id") notificationId: String,
    ): Response<NotificationResponse>

    @DELETE("notifications/{id}")
    suspend fun deleteNotification(
        @Path("id") notificationId: String,
    ): Response<ResponseBody>

    /**
     * Sends a PATCH with a ReadAtBody and gets back the notification as NotificationResponse, the
     * same type getNotification returns.
     */
    @PATCH("notifications/{id}")
    suspend fun markRead(
        @Path("id") notificationId: String,
        @Body body: ReadAtBody,
    ): Response<NotificationResponse>

    @POST
    suspend fun takeAction(@Url url: String): Response<ResponseBody>
}
