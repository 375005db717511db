/*
 * Declares email check, sign-in, registration and password reset as Retrofit suspend calls.
 * Sign-in and registration each have two methods aimed at one path, account/signin and
 * account/register. Within each pair, the methods differ only in the body type serialised, so the
 * server tells the variants apart by the fields it receives.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.EmailBody
import com.zalmetix.slopes.vo.EmailCheckResponse
import com.zalmetix.slopes.vo.GoogleRegisterBody
import com.zalmetix.slopes.vo.GoogleSignInBody
import com.zalmetix.slopes.vo.LoginResponse
import com.zalmetix.slopes.vo.PasswordResetBody
import com.zalmetix.slopes.vo.RegisterBody
import com.zalmetix.slopes.vo.RegisterResponse
import com.zalmetix.slopes.vo.SignInBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthService {

    @POST("account/signin")
    suspend fun login(
        @Body body: SignInBody
    ): Response<LoginResponse>

    @POST("account/emailCheck")
    suspend fun emailCheck(
        @Body body: EmailBody
    ): Response<EmailCheckResponse>

    @POST("account/register")
    suspend fun register(
        @Body body: RegisterBody
    ): Response<RegisterResponse>

    @POST("account/signin")
    suspend fun loginWithGoogle(
        @Body body: GoogleSignInBody
    ): Response<LoginResponse>

    @POST("account/register")
    suspend fun registerWithGoogle(
        @Body body: GoogleRegisterBody
    ): Response<RegisterResponse>

    /**
     * Shares EmailBody with emailCheck. The raw ResponseBody means only the status reports whether
     * the request was accepted.
     */
    @POST("account/forgot")
    suspend fun requestPasswordReset(
        @Body body: EmailBody
    ): Response<ResponseBody>

    @POST("account/resetPassword")
    suspend fun resetPassword(
        @Body body: PasswordResetBody
    ): Response<ResponseBody>
}
