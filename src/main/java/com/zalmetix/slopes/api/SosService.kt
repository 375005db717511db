/*
 * Posts an SosBeaconBody to sos/beacon. Status is read by a GET to a whole URL supplied by the
 * caller rather than a fixed path.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.SosBeaconBody
import com.zalmetix.slopes.vo.SosBeaconResponse
import com.zalmetix.slopes.vo.SosStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface SosService {

    @POST("sos/beacon")
    suspend fun beacon(@Body body: SosBeaconBody): Response<SosBeaconResponse>

    @GET
    suspend fun status(
        @Url url: String
    ): Response<SosStatusResponse>
}
