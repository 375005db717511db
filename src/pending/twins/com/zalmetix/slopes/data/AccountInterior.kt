/*
 * Implements AccountFacade by calling the auth and account Retrofit services from suspend
 * functions and copying the results into UserStore, with ResortStore fetching any favorite resorts
 * not yet stored. Nearly every call has the same shape: an exception thrown by the service call
 * becomes HttpError.NetworkError, a non-2xx response becomes the HttpError that errorForResults
 * builds with errorConverter, and a missing body becomes HttpError.BadResponseError. Successful
 * login and registration store the Authorization header as the session token and then register the
 * device for push. Background work runs as fire-and-forget Rx chains on Dispatchers.IO. syncAll
 * refreshes account data, device registration and install date on each return to the foreground
 * and after membership-changing calls, and finished syncs are announced through syncCompleted.
 */
package com.zalmetix.slopes.data

import android.content.pm.PackageManager
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.api.AuthService
import com.zalmetix.slopes.data.AccountFacade.AuthResult
import com.zalmetix.slopes.data.HttpError.Companion.errorForResults
import com.zalmetix.slopes.lifecycle.LifecycleTracker
import com.zalmetix.slopes.util.getCurrentOffsetHours
import com.zalmetix.slopes.util.ignoreResult
import com.zalmetix.slopes.vo.AccountBody
import com.zalmetix.slopes.vo.AccountResponse
import com.zalmetix.slopes.vo.ClaimLinkResponse
import com.zalmetix.slopes.vo.ClaimPassResponse
import com.zalmetix.slopes.vo.CodeBody
import com.zalmetix.slopes.vo.DataAccountResponse
import com.zalmetix.slopes.vo.DeviceBody
import com.zalmetix.slopes.vo.EmailBody
import com.zalmetix.slopes.vo.EnabledBody
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.FamilyResponse
import com.zalmetix.slopes.vo.GarminLoginTokenResponse
import com.zalmetix.slopes.vo.GarminTokenBody
import com.zalmetix.slopes.vo.GoogleRegisterBody
import com.zalmetix.slopes.vo.GoogleSignInBody
import com.zalmetix.slopes.vo.GroupResponse
import com.zalmetix.slopes.vo.GroupsResponse
import com.zalmetix.slopes.vo.IdBody
import com.zalmetix.slopes.vo.IdsBody
import com.zalmetix.slopes.vo.IkonTokenBody
import com.zalmetix.slopes.vo.InstallDateBody
import com.zalmetix.slopes.vo.LoginResponse
import com.zalmetix.slopes.vo.PassActivationBody
import com.zalmetix.slopes.vo.PassAlreadyUsedResponse
import com.zalmetix.slopes.vo.PassesResponse
import com.zalmetix.slopes.vo.PasswordBody
import com.zalmetix.slopes.vo.PasswordResetBody
import com.zalmetix.slopes.vo.ProductBody
import com.zalmetix.slopes.vo.PurchaseBody
import com.zalmetix.slopes.vo.RecordingStartBody
import com.zalmetix.slopes.vo.RedeemCodeResponse
import com.zalmetix.slopes.vo.RegisterBody
import com.zalmetix.slopes.vo.RegisterResponse
import com.zalmetix.slopes.vo.SignInBody
import com.zalmetix.slopes.vo.UnusedPass
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import java.time.Instant
import java.time.ZoneId
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import timber.log.Timber

/**
 * packageManager and packageName are used only to read the first install time in syncAll.
 * lifecycleTracker is used only in init and is not kept as a field. errorConverter parses error
 * bodies wherever errorForResults builds an HttpError.
 */
class AccountInterior(
    private val authService: AuthService,
    private val accountService: AccountService,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>,
    private val userStore: UserStore,
    private val resortStore: ResortStore,
    lifecycleTracker: LifecycleTracker,
    private val packageManager: PackageManager,
    private val packageName: String
) : AccountFacade {

    /**
     * Emits true after each syncAccount has stored the server's data. As a PublishSubject it
     * replays nothing, so subscribers see only syncs that finish after they subscribe. It never
     * emits false, because a failed sync throws before reaching onNext.
     */
    override val syncCompleted = PublishSubject.create<Boolean>()

    init {
        // Each transition to FOREGROUND starts a full background sync. The disposables are dropped
        // via ignoreResult, so this class never cancels these subscriptions.
        lifecycleTracker.state
            .filter { state -> state == LifecycleTracker.State.FOREGROUND }
            .subscribe { syncAll() }
            .ignoreResult()

        // Push changed favorites to the server while logged in
        userStore.changes
            .filter { it is FavoriteResortsChange }
            .subscribe {
                // Checked on each change rather than once at subscription, so edits made while
                // logged out stay local. On registration, handleRegistrationResponse uploads them;
                // on login, syncFavoriteResorts replaces them with the server's list.
                if (isLoggedIn()) {
                    // Sends the current store value on IO. onErrorComplete drops both network and
                    // HTTP errors, so a failed upload is not retried here.
                    rxCompletable(Dispatchers.IO) { setFavoriteResorts(userStore.favoriteResorts) }
                        .onErrorComplete()
                        .subscribe()
                        .ignoreResult()
                }
            }
            .ignoreResult()
    }

    override fun isLoggedIn(): Boolean = userStore.isLoggedIn()

    override suspend fun login(email: String, password: String): AuthResult {
        // Only exceptions thrown by the service call itself land in this catch, and they are
        // rethrown as NetworkError with the original message. HTTP error statuses arrive as a
        // Response and are handled by handleLoginResponse.
        val response = try {
            authService.login(SignInBody(email, password))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        return handleLoginResponse(response)
    }

    override suspend fun loginWithGoogle(idToken: String, canAttemptRegister: Boolean): AuthResult {
        val response = try {
            authService.loginWithGoogle(GoogleSignInBody(idToken))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        // takeIf yields null when canAttemptRegister is false, which turns off the 422-to-register
        // branch. registerWithGoogle relies on this so that login and register cannot keep handing
        // off to each other.
        return handleLoginResponse(response, idToken.takeIf { canAttemptRegister })
    }

    /**
     * Turns a login Response into stored session state or an error. Success requires both the
     * Authorization header and a body; if either is missing, BadResponseError is thrown before
     * anything is written to userStore.
     */
    private fun handleLoginResponse(
        response: Response<LoginResponse>,
        registerGoogleIdToken: String? = null
    ): AuthResult {
        if (response.isSuccessful) {
            val token = response.headers()["Authorization"]
                ?: throw HttpError.BadResponseError("'Authorization' missing from login response")
            val loginData = response.body()
                ?: throw HttpError.BadResponseError("Login response missing body")

            // The header value is stored as the token together with the metadata. Messages, passes
            // and the purchase flag are then filled in from the same body.
            userStore.loginWithTokenAndMetadata(token, loginData.toAccountMetadata())
            userStore.updateMessages(loginData.messages)
            userStore.updatePasses(loginData.passRanges, loginData.unusedPasses, loginData.pendingTransfers)
            // Passes the number of pass ranges, or null when the body has no passRanges; for
            // example, two ranges give 2.
            userStore.updateHasPurchased(loginData.passRanges?.size)

            // Runs only after the token is stored. It returns at once and the device request
            // proceeds on IO.
            registerDevice()

            // A missing favorites list is treated as empty. With zero resorts to fetch the merge
            // completes at once, and the stored favorites become empty.
            syncFavoriteResorts(loginData.favoriteResorts.orEmpty())

            return AuthResult.Success
        } else if (!registerGoogleIdToken.isNullOrBlank() && response.code() == 422) {
            // A 422 on Google login lets the caller try registering with the same token
            return AuthResult.AttemptRegister(registerGoogleIdToken)
        } else {
            // Covers every other failure, including a 422 when no register token was supplied or
            // the token was blank.
            throw errorForResults(response, errorConverter)
        }
    }

    /**
     * Stores the server's favorites list, but only after every resort not already among the stored
     * favorites has been fetched through ResortStore. Example: server list [a, b, c] with stored
     * [b] fetches a and c concurrently on IO, then stores [a, b, c]. If any fetch fails, the merge
     * errors, the failure is logged and the stored list stays unchanged. The method returns before
     * any of this finishes.
     */
    private fun syncFavoriteResorts(resortIds: List<String>) {
        // Fetch resorts not yet among the stored favorites before persisting the new list
        val missingResortIds = resortIds.toMutableList().apply { removeAll(userStore.favoriteResorts) }
        val syncCompletables = missingResortIds.map {
            rxCompletable(Dispatchers.IO) { resortStore.syncResort(it) }
        }

        Completable.merge(syncCompletables).subscribe(
            { userStore.favoriteResorts = resortIds },
            { Timber.w(it, "Error fetching resorts to persist as new favs") }
        ).ignoreResult()
    }

    override suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        includeNewsletter: Boolean,
        allowEmailSuggestions: Boolean
    ): AuthResult {
        val response = try {
            authService.register(
                RegisterBody(firstName, lastName, email, password, includeNewsletter, allowEmailSuggestions)
            )
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        // The error is built from the response before the outcome is known.
        // handleRegistrationResponse throws it only when the response was not successful.
        return handleRegistrationResponse(response, errorForResults(response, errorConverter))
    }

    override suspend fun registerWithGoogle(idToken: String, includeNewsletter: Boolean): AuthResult {
        val response = try {
            authService.registerWithGoogle(GoogleRegisterBody(idToken, includeNewsletter))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        // Built eagerly, as in register, and used only on the non-422 failure path.
        val error = errorForResults(response, errorConverter)

        // A 422 here is answered by logging in with the same Google token. canAttemptRegister =
        // false makes a 422 from that login throw instead of returning AttemptRegister, so the two
        // calls cannot loop.
        if (response.code() == 422) {
            return loginWithGoogle(idToken, canAttemptRegister = false)
        } else {
            return handleRegistrationResponse(response, error)
        }
    }

    /**
     * Mirrors handleLoginResponse for registration but takes a prebuilt error. It stores only
     * metadata and a null purchase count, then uploads any favorites collected before the account
     * existed.
     */
    private fun handleRegistrationResponse(
        response: Response<RegisterResponse>,
        error: HttpError
    ): AuthResult {
        if (response.isSuccessful) {
            val token = response.headers()["Authorization"]
                ?: throw HttpError.BadResponseError("'Authorization' missing from register response")
            val registerData = response.body()
                ?: throw HttpError.BadResponseError("Register response missing body")

            userStore.loginWithTokenAndMetadata(token, registerData.toAccountMetadata())
            // No pass data is read from the registration response, so the purchase count is passed
            // as null.
            userStore.updateHasPurchased(null)

            registerDevice()

            // Favorites chosen while logged out are pushed only when the list is non-empty, and
            // upload errors are swallowed by onErrorComplete.
            if (userStore.favoriteResorts.isNotEmpty()) {
                rxCompletable(Dispatchers.IO) { setFavoriteResorts(userStore.favoriteResorts) }
                    .onErrorComplete()
                    .subscribe()
                    .ignoreResult()
            }

            return AuthResult.Success
        } else {
            throw error
        }
    }

    /**
     * Returns true on any 2xx and otherwise throws, so the Boolean is never false. The same holds
     * for changePassword, resetPassword, delete, syncAccount, redeemVoucher, claimPass,
     * leaveFamily, joinGroup and setFavoriteResorts.
     */
    override suspend fun requestPasswordReset(email: String): Boolean {
        val response = try {
            authService.requestPasswordReset(EmailBody(email))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (response.isSuccessful) {
            return true
        } else {
            throw errorForResults(response, errorConverter)
        }
    }

    override suspend fun changePassword(password: String, currentPassword: String): Boolean {
        val response = try {
            accountService.changePassword(PasswordBody(password, currentPassword))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (response.isSuccessful) {
            return true
        } else {
            throw errorForResults(response, errorConverter)
        }
    }

    override suspend fun resetPassword(email: String, password: String, token: String): Boolean {
        val response = try {
            authService.resetPassword(PasswordResetBody(email, password, password, token))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (response.isSuccessful) {
            return true
        } else {
            throw errorForResults(response, errorConverter)
        }
    }

    /**
     * Clears only local state through userStore; no server request is made here.
     */
    override fun logout() = userStore.logout()

    /**
     * This method does not touch userStore, so it does not clear local session data itself.
     */
    override suspend fun delete(): Boolean {
        val response = try {
            accountService.delete()
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (response.isSuccessful) {
            return true
        } else {
            throw errorForResults(response, errorConverter)
        }
    }

    override suspend fun syncAccount(): Boolean {
        // Fails fast with IllegalStateException before any request. syncAll turns this, and every
        // other error, into a discarded false.
        if (!userStore.isLoggedIn()) throw IllegalStateException("User is not logged in")

        val response = try {
            accountService.sync()
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val dataResponse = response.body() ?: throw HttpError.BadResponseError("Sync response missing body")
        userStore.updateMetadata(dataResponse.toAccountMetadata())
        userStore.updateMessages(dataResponse.messages)
        userStore.updatePasses(dataResponse.passRanges, dataResponse.unusedPasses, dataResponse.pendingTransfers)

        syncFavoriteResorts(dataResponse.favoriteResorts.orEmpty())
        // Metadata, messages and passes are written before this event fires, so subscribers read
        // fresh store values. Favorites are stored asynchronously by syncFavoriteResorts and may
        // land after the event.
        syncCompleted.onNext(true)

        return true
    }

    /**
     * Starts three independent background jobs and returns immediately: an account sync whose
     * failures become false and are discarded, device registration, and a one-time upload of the
     * install date. Callers such as claimPass therefore return before the refreshed data is
     * stored.
     */
    private fun syncAll() {
        rxSingle(Dispatchers.IO) { syncAccount() }
            .onErrorReturnItem(false)
            .subscribe()
            .ignoreResult()

        registerDevice()

        // An installDateSeconds of zero or less means no install date has been accepted yet. It is
        // stored only after a 2xx response, so failed attempts repeat on every later syncAll.
        if (userStore.installDateSeconds <= 0) {
            // firstInstallTime is in milliseconds; dividing by 1000.0 and truncating gives whole
            // seconds, so 12_345_678 ms becomes 12_345.
            val installDate = (packageManager.getPackageInfo(packageName, 0).firstInstallTime / 1000.0).toLong()
            rxSingle(Dispatchers.IO) {
                accountService.setInstallDate(InstallDateBody(installDate))
            }.subscribe(
                {
                    // A non-2xx response is logged but not thrown, leaving installDateSeconds
                    // unset so the next syncAll tries again.
                    if (it.isSuccessful) {
                        userStore.installDateSeconds = installDate
                    } else {
                        Timber.e("Failed to set first install: $installDate")
                    }
                },
                { Timber.e(it, "Failed to set first install: $installDate") }
            ).ignoreResult()
        }
    }

    /**
     * Requires both a non-blank push token and a non-blank analytics ID, and otherwise returns
     * silently. It is called after login, after registration and in every syncAll, so the device
     * is re-registered on each foreground.
     */
    override fun registerDevice() {
        val pushToken = userStore.pushToken
        val analyticsId = userStore.analyticsId
        if (pushToken.isNullOrBlank() || analyticsId.isNullOrBlank()) return

        rxSingle(Dispatchers.IO) {
            // The time zone offset is read when the IO job runs, so it reflects the default zone
            // at that moment.
            val timeZone = TimeZone.getDefault()
            val deviceData = DeviceBody(pushToken, timeZone.getCurrentOffsetHours(), analyticsId)

            // The success handler is empty, so a non-2xx Response is neither checked nor logged.
            // Only thrown exceptions reach the error log.
            accountService.registerDevice(deviceData)
        }.subscribe(
            {},
            { Timber.e(it, "Failed to register device. Push token: $pushToken. Analytics ID: $analyticsId") }
        ).ignoreResult()
    }

    override suspend fun update(
        firstName: String,
        lastName: String,
        email: String,
        avatarUrl: String?,
        avatarRemove: Boolean,
        allowEmailSuggestions: Boolean
    ): DataAccountResponse {
        val response = try {
            // AccountBody takes email first, unlike this method's parameter order. With
            // avatarRemove true the avatar is sent as null whatever avatarUrl holds; otherwise
            // avatarUrl is sent as given, which may itself be null.
            accountService.update(
                AccountBody(
                    email,
                    firstName,
                    lastName,
                    if (avatarRemove) null else avatarUrl,
                    allowEmailSuggestions
                )
            )
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val dataResponse = response.body() ?: throw HttpError.BadResponseError("Update response missing body")
        // Only metadata is refreshed in the store, and the full response is returned.
        // setLocationShare, setSyncEnabled, setStravaCode, setGarmin and setIkon follow the same
        // pattern.
        userStore.updateMetadata(dataResponse.toAccountMetadata())

        return dataResponse
    }

    override suspend fun setLocationShare(enabled: Boolean): DataAccountResponse {
        val response = try {
            accountService.setLocationShare(EnabledBody(enabled))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val dataResponse = response.body()
            ?: throw HttpError.BadResponseError("Set location share response missing body")
        userStore.updateMetadata(dataResponse.toAccountMetadata())

        return dataResponse
    }

    override suspend fun setSyncEnabled(enabled: Boolean): DataAccountResponse {
        val response = try {
            accountService.setSyncEnabled(EnabledBody(enabled))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val dataResponse = response.body()
            ?: throw HttpError.BadResponseError("Set sync enabled response missing body")
        userStore.updateMetadata(dataResponse.toAccountMetadata())

        return dataResponse
    }

    override suspend fun setStravaCode(code: String): DataAccountResponse {
        val response = try {
            accountService.setStravaCode(CodeBody(code))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val dataResponse = response.body() ?: throw HttpError.BadResponseError("Set Strava code response missing body")
        userStore.updateMetadata(dataResponse.toAccountMetadata())

        return dataResponse
    }

    override suspend fun requestAvatarUploadEndpoint(): String {
        val response = try {
            accountService.requestAvatarUploadEndpoint()
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val responseBody = response.body()
            ?: throw HttpError.BadResponseError("Avatar endpoint response missing body")
        // Only the uploadEndpoint string from the body is returned, and nothing is stored.
        return responseBody.uploadEndpoint
    }

    override suspend fun activatePass(activation: InProgressPassActivation): PassesResponse {
        val response = try {
            // Sends the unused pass id and product with the start converted through
            // activation.zoneId to epoch seconds. Because this runs inside the try, a zone id that
            // ZoneId.of rejects also surfaces as NetworkError.
            accountService.activatePass(
                PassActivationBody(
                    activation.unusedPass.id,
                    activation.unusedPass.product,
                    activation.start.atZone(ZoneId.of(activation.zoneId)).toInstant().epochSecond,
                    UnusedPass.ActivationCriteria.SUPPORTED_CONDITIONS
                )
            )
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val passesResponse = response.body()
            ?: throw HttpError.BadResponseError("Activate pass endpoint response missing body")

        // Pass lists are replaced from the response before the pending activation is removed. A
        // failure at any earlier step therefore leaves the pending activation stored.
        userStore.updatePasses(passesResponse.passRanges, passesResponse.unusedPasses)
        userStore.removePendingActivation(activation)

        return passesResponse
    }

    override suspend fun revertPassActivation(start: Instant): PassesResponse {
        val response = try {
            accountService.revertPassActivation(RecordingStartBody(start))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val passesResponse = response.body()
            ?: throw HttpError.BadResponseError("Revert pass activation endpoint response missing body")

        // Only passes are refreshed; unlike activatePass, no pending activation is touched.
        userStore.updatePasses(passesResponse.passRanges, passesResponse.unusedPasses)

        return passesResponse
    }

    override suspend fun getAmbassadorVoucher(product: String): ClaimLinkResponse {
        val response = try {
            accountService.getAmbassadorVoucher(ProductBody(product))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val ambassadorVoucherResponse = response.body()
            ?: throw HttpError.BadResponseError("Ambassador voucher endpoint response missing body")

        // syncAll starts only after a successful response with a body, and it returns before the
        // refresh completes.
        syncAll()

        return ambassadorVoucherResponse
    }

    override suspend fun resolveVoucher(url: String): RedeemCodeResponse {
        val response = try {
            accountService.resolveVoucher(url)
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        // Resolving only reads details: no store is changed and no sync is started, unlike
        // redeemVoucher.
        return response.body()
            ?: throw HttpError.BadResponseError("Resolve voucher response missing body")
    }

    override suspend fun redeemVoucher(url: String): Boolean {
        val response = try {
            accountService.redeemVoucher(url)
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        syncAll()

        return true
    }

    override suspend fun resolvePass(url: String): ClaimPassResponse {
        val response = try {
            accountService.resolveClaim(url)
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        return response.body()
            ?: throw HttpError.BadResponseError("Resolve claim response missing body")
    }

    override suspend fun claimPass(url: String): Boolean {
        val response = try {
            accountService.claimPass(url)
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        syncAll()

        return true
    }

    override suspend fun getFamily(): FamilyResponse {
        val response = try {
            accountService.getFamily()
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        return response.body()
            ?: throw HttpError.BadResponseError("Family endpoint response missing body")
    }

    override suspend fun getFamilyInviteUrl(): String {
        val response = try {
            accountService.getInviteUrl()
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        // A null body and a body with a null url both throw the same BadResponseError.
        return response.body()?.url
            ?: throw HttpError.BadResponseError("Family invite endpoint response missing body")
    }

    override suspend fun leaveFamily(): Boolean {
        val response = try {
            accountService.leaveFamily()
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        syncAll()

        return true
    }

    override suspend fun checkFamilyPassAlreadyUsed(identifier: String): PassAlreadyUsedResponse {
        val response = try {
            accountService.checkFamilyRemoval(IdBody(identifier))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        // The body is read here, but its null check waits until after syncAll. A 2xx without a
        // body therefore still starts a background sync before throwing. removeFromFamily behaves
        // the same way.
        val passAlreadyUsed = response.body()

        syncAll()

        return passAlreadyUsed
            ?: throw HttpError.BadResponseError("Check remove family endpoint response missing body")
    }

    override suspend fun removeFromFamily(identifier: String): FamilyResponse {
        val response = try {
            accountService.removeFromFamily(IdBody(identifier))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val familyResponse = response.body()

        syncAll()

        return familyResponse
            ?: throw HttpError.BadResponseError("Remove family endpoint response missing body")
    }

    override suspend fun resolveGroup(url: String): GroupResponse {
        val response = try {
            accountService.resolveGroup(url)
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        return response.body()
            ?: throw HttpError.BadResponseError("Resolve group endpoint response missing body")
    }

    override suspend fun joinGroup(url: String): Boolean {
        val response = try {
            accountService.joinGroup(url)
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        syncAll()

        return true
    }

    override suspend fun getGroups(): GroupsResponse {
        val response = try {
            accountService.getGroups()
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        return response.body()
            ?: throw HttpError.BadResponseError("Groups endpoint response missing body")
    }

    override suspend fun leaveGroup(groupId: String): ResponseBody {
        val response = try {
            accountService.leaveGroup(groupId)
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        // The raw ResponseBody is handed to the caller without parsing.
        return response.body() ?: throw HttpError.BadResponseError("Groups endpoint response missing body")
    }

    override suspend fun syncPurchase(signature: String, originalJson: String): PassesResponse {
        val response = try {
            // The request carries originalJson and false. The passes and purchase count are then
            // refreshed from the response; for example, three ranges store 3.
            accountService.syncPurchases(PurchaseBody(originalJson, false))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val passesResponse = response.body()
            ?: throw HttpError.BadResponseError("Sync purchases endpoint response missing body")

        userStore.updatePasses(passesResponse.passRanges, passesResponse.unusedPasses)
        userStore.updateHasPurchased(passesResponse.passRanges?.size)

        return passesResponse
    }

    /**
     * Replaces the server's favorites with the given ids without writing userStore; the callers in
     * this class pass userStore.favoriteResorts.
     */
    override suspend fun setFavoriteResorts(resortIds: List<String>): Boolean {
        val response = try {
            accountService.setFavoriteResorts(IdsBody(resortIds))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        return true
    }

    override suspend fun requestGarminLoginToken(): GarminLoginTokenResponse {
        val response = try {
            accountService.requestGarminSignIn()
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        // The body is returned as is, with no store changes.
        return response.body()
            ?: throw HttpError.BadResponseError("Garmin login token response missing body")
    }

    override suspend fun setGarmin(token: String, secret: String, verifier: String): DataAccountResponse {
        val response = try {
            accountService.setGarmin(GarminTokenBody(token, secret, verifier))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val dataResponse = response.body()
            ?: throw HttpError.BadResponseError("Set Garmin response missing body")
        userStore.updateMetadata(dataResponse.toAccountMetadata())

        return dataResponse
    }

    override suspend fun setIkon(token: String, secret: String, verifier: String): DataAccountResponse {
        val response = try {
            accountService.setIkon(IkonTokenBody(token, secret, verifier))
        } catch (throwable: Throwable) {
            throw HttpError.NetworkError(throwable.message)
        }

        if (!response.isSuccessful) throw errorForResults(response, errorConverter)
        val dataResponse = response.body()
            ?: throw HttpError.BadResponseError("Set Ikon response missing body")
        userStore.updateMetadata(dataResponse.toAccountMetadata())

        return dataResponse
    }

    /**
     * Maps firstSeen to installDateTimestamp; AccountResponse does the same below.
     */
    private fun LoginResponse.toAccountMetadata(): AccountMetadata {
        return AccountMetadata(
            accountId = id,
            email = email,
            firstName = firstName,
            lastName = lastName,
            avatarUrl = avatarUrl,
            stravaEnabled = stravaEnabled,
            garminEnabled = garminEnabled,
            ikonEnabled = ikonEnabled,
            flags = flags,
            installDateTimestamp = firstSeen
        )
    }

    /**
     * installDateTimestamp is not passed, so after registration AccountMetadata's own default for
     * it applies.
     */
    private fun RegisterResponse.toAccountMetadata(): AccountMetadata {
        return AccountMetadata(
            accountId = id,
            email = email,
            firstName = firstName,
            lastName = lastName,
            avatarUrl = avatarUrl,
            stravaEnabled = stravaEnabled,
            garminEnabled = garminEnabled,
            ikonEnabled = ikonEnabled,
            flags = flags
        )
    }

    private fun AccountResponse.toAccountMetadata(): AccountMetadata {
        return AccountMetadata(
            accountId = id,
            email = email,
            firstName = firstName,
            lastName = lastName,
            avatarUrl = avatarUrl,
            stravaEnabled = stravaEnabled,
            garminEnabled = garminEnabled,
            ikonEnabled = ikonEnabled,
            flags = flags,
            installDateTimestamp = firstSeen
        )
    }

    /**
     * Delegates to the nested accountResponse mapping, so data responses carry firstSeen through
     * the same path.
     */
    private fun DataAccountResponse.toAccountMetadata(): AccountMetadata {
        return accountResponse.toAccountMetadata()
    }
}
