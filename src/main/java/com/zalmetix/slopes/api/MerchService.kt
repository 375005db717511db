/*
 * Posts an IdBody to the sign path and parses the reply as SignedUrlBody, using the same IdBody
 * type that account and friend calls send.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.IdBody
import com.zalmetix.slopes.vo.SignedUrlBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface MerchService {
    @POST("sign")
    suspend fun signedPurchaseLink(@Body body: IdBody): Response<SignedUrlBody>
}
