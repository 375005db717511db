/*
 * Declares the Retrofit calls for the signed-in account: profile, password, passes and purchases,
 * family and groups, vouchers and claims, integrations and data sync. Every method is a suspend
 * function that returns a Retrofit Response. An HTTP error status therefore comes back as an
 * unsuccessful Response rather than an exception, and callers must check it, while transport
 * failures still throw. Relative paths resolve against the base URL of the Retrofit instance that
 * builds the service. The @Url methods instead take an address supplied at call time.
 */
package com.zalmetix.slopes.api

import com.zalmetix.slopes.vo.AccountBody
import com.zalmetix.slopes.vo.AccountResponse
import com.zalmetix.slopes.vo.AvatarUploadEndpointResponse
import com.zalmetix.slopes.vo.ClaimLinkResponse
import com.zalmetix.slopes.vo.ClaimPassResponse
import com.zalmetix.slopes.vo.DataAccountResponse
import com.zalmetix.slopes.vo.DataUrlResponse
import com.zalmetix.slopes.vo.DeviceBody
import com.zalmetix.slopes.vo.EnabledBody
import com.zalmetix.slopes.vo.FamilyResponse
import com.zalmetix.slopes.vo.GroupResponse
import com.zalmetix.slopes.vo.GroupsResponse
import com.zalmetix.slopes.vo.IdBody
import com.zalmetix.slopes.vo.IdsBody
import com.zalmetix.slopes.vo.IkonTokenBody
import com.zalmetix.slopes.vo.InstallDateBody
import com.zalmetix.slopes.vo.PassActivationBody
import com.zalmetix.slopes.vo.PassAlreadyUsedResponse
import com.zalmetix.slopes.vo.PassesResponse
import com.zalmetix.slopes.vo.PasswordBody
import com.zalmetix.slopes.vo.ProductBody
import com.zalmetix.slopes.vo.PurchaseBody
import com.zalmetix.slopes.vo.RecordingStartBody
import com.zalmetix.slopes.vo.RedeemCodeResponse
import com.zalmetix.slopes.vo.ResourceSyncDataResponse
import com.zalmetix.slopes.vo.UrlResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Account, passes, family, groups, integrations and sync endpoints.
 */
interface AccountService {

    @PUT("account/requestAvatarUploadEndpoint")
    suspend fun requestAvatarUploadEndpoint(): Response<AvatarUploadEndpointResponse>

    /**
     * Reads the full account with a plain GET. update, setIkon, setSyncEnabled and
     * setLocationShare instead return the account wrapped in DataAccountResponse.
     */
    @GET("account")
    suspend fun sync(): Response<AccountResponse>

    @PATCH("account")
    suspend fun update(@Body body: AccountBody): Response<DataAccountResponse>

    /**
     * Returns a raw ResponseBody, so only the status tells the caller the outcome, and an unread
     * body should be closed to free the connection.
     */
    @DELETE("account")
    suspend fun delete(): Response<ResponseBody>

    @POST("account/changePassword")
    suspend fun changePassword(@Body body: PasswordBody): Response<ResponseBody>

    @POST("account/manageStripe")
    suspend fun getManageStripeDashboard(): Response<UrlResponse>

    @POST("account/activatePass")
    suspend fun activatePass(@Body body: PassActivationBody): Response<PassesResponse>

    @POST("account/revertPassActivation")
    suspend fun revertPassActivation(@Body body: RecordingStartBody): Response<PassesResponse>

    @POST("account/iapsync")
    suspend fun syncPurchases(@Body body: PurchaseBody): Response<PassesResponse>

    @POST("account/ambassadorVoucher")
    suspend fun getAmbassadorVoucher(@Body body: ProductBody): Response<ClaimLinkResponse>

    @GET("account/groups")
    suspend fun getGroups(): Response<GroupsResponse>

    @POST("account/registerDevice")
    suspend fun registerDevice(@Body body: DeviceBody): Response<ResponseBody>

    @PATCH("account/setIkon")
    suspend fun setIkon(@Body body: IkonTokenBody): Response<DataAccountResponse>

    /**
     * No path is declared, so redeemVoucher, resolveVoucher, resolveGroup, resolveClaim, claimPass
     * and joinGroup all call whatever URL the caller passes. An absolute URL replaces the base
     * URL, and a relative one resolves against it.
     */
    @POST
    suspend fun redeemVoucher(@Url url: String): Response<ResponseBody>

    @GET
    suspend fun resolveVoucher(@Url url: String): Response<RedeemCodeResponse>

    @GET
    suspend fun resolveGroup(@Url url: String): Response<GroupResponse>

    @GET
    suspend fun resolveClaim(@Url url: String): Response<ClaimPassResponse>

    @POST
    suspend fun claimPass(@Url url: String): Response<ResponseBody>

    @POST("account/setFavoriteResorts")
    suspend fun setFavoriteResorts(@Body body: IdsBody): Response<ResponseBody>

    @POST
    suspend fun joinGroup(@Url url: String): Response<ResponseBody>

    @POST("account/family/join")
    suspend fun joinFamily(@Body body: IdBody): Response<ResponseBody>

    @DELETE("account/family/leave")
    suspend fun leaveFamily(): Response<ResponseBody>

    /**
     * Retrofit URL-encodes the group id into the path, so an id containing a slash stays one
     * segment instead of adding a path level.
     */
    @DELETE("account/groups/{id}/leave")
    suspend fun leaveGroup(@Path("id") groupId: String): Response<ResponseBody>

    @GET("account/family")
    suspend fun getFamily(): Response<FamilyResponse>

    /**
     * Shares its path with removeFromFamily. This POST is parsed as PassAlreadyUsedResponse, while
     * the DELETE below returns FamilyResponse.
     */
    @POST("account/family/remove")
    suspend fun checkFamilyRemoval(@Body body: IdBody): Response<PassAlreadyUsedResponse>

    @HTTP(method = "DELETE", path = "account/family/remove", hasBody = true)
    suspend fun removeFromFamily(@Body body: IdBody): Response<FamilyResponse>

    @GET("account/family/invite")
    suspend fun getInviteUrl(): Response<UrlResponse>

    @PATCH("account/setSync")
    suspend fun setSyncEnabled(@Body body: EnabledBody): Response<DataAccountResponse>

    /**
     * When syncToken is null, Retrofit omits the token parameter from the query entirely instead
     * of sending an empty value.
     */
    @GET("account/sync")
    suspend fun syncData(@Query("token") syncToken: String?): Response<ResourceSyncDataResponse>

    @PATCH("account/setInstallDate")
    suspend fun setInstallDate(@Body body: InstallDateBody): Response<ResponseBody>

    @PATCH("account/setLocationShare")
    suspend fun setLocationShare(@Body body: EnabledBody): Response<DataAccountResponse>

    /**
     * The slug is URL-encoded into the path and selects the integration. The same slug addresses
     * disconnectIntegration.
     */
    @POST("account/integrations/{slug}/authorize")
    suspend fun authorizeIntegration(@Path("slug") slug: String): Response<DataUrlResponse>

    @DELETE("account/integrations/{slug}")
    suspend fun disconnectIntegration(@Path("slug") slug: String): Response<ResponseBody>
}
