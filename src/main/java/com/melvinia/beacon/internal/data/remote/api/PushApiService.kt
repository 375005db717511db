/*
 * Retrofit calls that POST Moshi-serialized bodies under a beaconId path: identify a customer,
 * register a device push token, and subscribe a device to a conversation. Each call returns the
 * raw Response, so callers check the status and body themselves.
 */
package com.melvinia.beacon.internal.data.remote.api

import retrofit2.Response
import retrofit2.http.POST
import okhttp3.ResponseBody
import com.melvinia.beacon.internal.domain.model.CustomerStatusApi
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Remote API service for customer identification and push subscriptions.
 */
internal interface PushApiService {

    /**
     * A successful body is parsed as CustomerStatusApi.
     */
    @POST("{beaconId}/customers")
    suspend fun identifyCustomer(
        @Header("Authorization") header: String,
        @Path("beaconId") beaconId: String,
        @Body body: IdentifyCustomerRequestBody
    ): Response<CustomerStatusApi>

    /**
     * The appId argument fills the vendorId path segment.
     */
    @POST("{beaconId}/mobile-apps/{vendorId}/push-tokens/{deviceId}")
    suspend fun registerPushToken(
        @Header("Authorization") header: String,
        @Path("beaconId") beaconId: String,
        @Path("vendorId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body body: RegisterPushTokenRequestBody
    ): Response<ResponseBody>

    /**
     * The device ID goes in the body, not in the path.
     */
    @POST("{beaconId}/conversations/{conversationId}/mobile-subscriber")
    suspend fun subscribeToConversation(
        @Header("Authorization") header: String,
        @Path("beaconId") beaconId: String,
        @Path("conversationId") conversationId: String,
        @Body body: SubscribePushRequestBody
    ): Response<ResponseBody>
}
