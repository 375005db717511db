package com.zalmetix.slopes.data

import app.activity2.Integration
import com.zalmetix.slopes.vo.ClaimLinkResponse
import com.zalmetix.slopes.vo.ClaimPassResponse
import com.zalmetix.slopes.vo.DataAccountResponse
import com.zalmetix.slopes.vo.EmailCheckResponse
import com.zalmetix.slopes.vo.FamilyResponse
import com.zalmetix.slopes.vo.GroupResponse
import com.zalmetix.slopes.vo.GroupsResponse
import com.zalmetix.slopes.vo.PassAlreadyUsedResponse
import com.zalmetix.slopes.vo.PassesResponse
import com.zalmetix.slopes.vo.RedeemCodeResponse
import java.io.File
import java.time.Instant
import okhttp3.ResponseBody

/**
 * The account on the server: signing in and registering, the account's details, passes, family
 * and groups, and connected services. Each call stores what the server answers in the user store;
 * a transport failure throws NetworkException and an unsuccessful answer the ApiException for its
 * status (DetailedError for a 422 with the server's message).
 */
interface AccountFacade {
    /** The outcome of signing in or registering. */
    sealed class AuthResult {
        /** Signed in; the session is stored. */
        object Success : AuthResult()

        /** No account for this Google sign-in yet: registering with [idToken] may follow. */
        data class Pending(val idToken: String) : AuthResult()
    }

    suspend fun login(email: String, password: String): AuthResult
    suspend fun loginWithGoogle(idToken: String, canAttemptRegister: Boolean): AuthResult
    suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        includeNewsletter: Boolean,
        allowEmailSuggestions: Boolean,
    ): AuthResult
    suspend fun registerWithGoogle(idToken: String, includeNewsletter: Boolean): AuthResult
    suspend fun checkEmail(email: String): EmailCheckResponse
    suspend fun requestPasswordReset(email: String): Boolean
    suspend fun resetPassword(email: String, password: String, token: String): Boolean
    suspend fun changePassword(password: String, currentPassword: String): Boolean
    suspend fun deleteAccount(): Boolean

    /** Refreshes the stored account, passes and favourites; throws while signed out. */
    suspend fun sync(): Boolean
    /** Starts a sync in the background when signed in; errors are dropped. */
    fun initSync()
    suspend fun updateAccount(
        firstName: String,
        lastName: String,
        email: String,
        avatarUrl: String,
        clearAvatar: Boolean,
        allowEmailSuggestions: Boolean,
    ): DataAccountResponse
    suspend fun uploadAvatar(file: File): String
    suspend fun setFavoriteResorts(favoriteResorts: List<String>): Boolean
    suspend fun setLocationShare(enabled: Boolean): DataAccountResponse
    suspend fun setSyncEnabled(syncEnabled: Boolean): DataAccountResponse

    suspend fun syncPurchases(purchaseToken: String): PassesResponse
    suspend fun activatePass(activation: InProgressPassActivation): PassesResponse
    suspend fun revertPassActivation(recordingStart: Instant): PassesResponse
    suspend fun getAmbassadorVoucher(product: String): ClaimLinkResponse
    suspend fun resolveVoucher(url: String): RedeemCodeResponse
    suspend fun redeemVoucher(url: String): Boolean
    suspend fun resolveClaim(url: String): ClaimPassResponse
    suspend fun claimPass(url: String): Boolean
    suspend fun getManageStripeDashboard(): String?

    suspend fun getFamily(): FamilyResponse
    suspend fun getInviteUrl(): String
    suspend fun leaveFamily(): Boolean
    suspend fun checkFamilyRemoval(identifier: String): PassAlreadyUsedResponse
    suspend fun removeFromFamily(identifier: String): FamilyResponse
    suspend fun resolveGroup(url: String): GroupResponse
    suspend fun joinGroup(url: String): Boolean
    suspend fun getGroups(): GroupsResponse
    suspend fun leaveGroup(groupId: String): ResponseBody

    suspend fun authorizeIntegration(integration: Integration): String
    suspend fun disconnectIntegration(integration: Integration)
    suspend fun setIkon(token: String, secret: String, verifier: String): DataAccountResponse
}
