/*
 * Exchanges an OAuth authorization code for an Ikon token with a form-encoded POST. code_verifier
 * is the PKCE verifier, which must match the challenge used when the code was obtained.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.IkonTokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Ikon OAuth token exchange.
 */
interface IkonService {

    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun getToken(
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("client_id") clientId: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") grantType: String,
    ): Response<IkonTokenResponse>
}
