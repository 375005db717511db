/*
 * Connects the account and auth HTTP services to the local session store. Most suspend methods
 * call one endpoint and turn any exception from that call into NetworkException. A non-2xx
 * response becomes ApiException through the error-body converter. On success they write the token,
 * account metadata, purchases or favourite resorts into session. A background path, initSync, runs
 * when the app comes to the foreground and on every session event except PurchasesUpdated. It
 * starts a full sync, device registration and a one-time install-date upload. Login, registration
 * and syncPurchases emit PurchasesUpdated, which only re-runs device registration. Many
 * state-changing calls end with initSync so the local copy catches up.
 */
package app.activity

import android.content.pm.PackageManager
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.api.AuthService
import app.activity2.Integration
import com.zalmetix.slopes.data.AccountMetadata
import com.zalmetix.slopes.data.InProgressPassActivation
import com.zalmetix.slopes.vo.AccountBody
import com.zalmetix.slopes.vo.AccountResponse
import com.zalmetix.slopes.vo.ClaimLinkResponse
import com.zalmetix.slopes.vo.ClaimPassResponse
import com.zalmetix.slopes.vo.DataAccountResponse
import com.zalmetix.slopes.vo.EmailBody
import com.zalmetix.slopes.vo.EmailCheckResponse
import com.zalmetix.slopes.vo.EnabledBody
import com.zalmetix.slopes.vo.FamilyResponse
import com.zalmetix.slopes.vo.GoogleRegisterBody
import com.zalmetix.slopes.vo.GoogleSignInBody
import com.zalmetix.slopes.vo.GroupResponse
import com.zalmetix.slopes.vo.GroupsResponse
import com.zalmetix.slopes.vo.IdBody
import com.zalmetix.slopes.vo.IdsBody
import com.zalmetix.slopes.vo.IkonTokenBody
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
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle
import logging.Logger
import network.await
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Converter
import com.zalmetix.slopes.data.AccountFacade
import com.zalmetix.slopes.data.AccountFacade.AuthResult
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.lifecycle.LifecycleTracker
import com.zalmetix.slopes.vo.AccountResponse as ServerAccount
import com.zalmetix.slopes.vo.DeviceBody
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.InstallDateBody
import com.zalmetix.slopes.vo.LoginResponse as ServerLogin
import com.zalmetix.slopes.vo.RegisterResponse as ServerRegistration
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * store converts error bodies for ApiException.from, tracker downloads individual resorts, and
 * appState is used only to subscribe in init. packageManager and packageName supply the
 * first-install time, and httpClient performs the raw avatar upload outside the Retrofit services.
 */
class AccountRepository(
    private val authService: AuthService,
    private val accountService: AccountService,
    private val store: Converter<ResponseBody, ErrorResponse>,
    val session: UserStore2,
    private val tracker: ResortStore,
    appState: LifecycleTracker,
    private val packageManager: PackageManager,
    private val packageName: String,
    private val httpClient: OkHttpClient
) : AccountFacade {

    /**
     * The three subscriptions are made once per instance and their Disposables are not kept. Each
     * foreground transition, and each session event that is not PurchasesUpdated, starts initSync.
     */
    init {
        appState.state
            .filter { it == LifecycleTracker.State.FOREGROUND }
            .subscribe { this.initSync() }
        // PurchasesUpdated is split off so that purchase updates from login, register and
        // syncPurchases refresh device registration without also starting another full sync.
        this.session.events
            .filter { it is PurchasesUpdated }
            .subscribe { this.logTimeZoneDebug() }
        this.session.events
            .filter { it !is PurchasesUpdated }
            .subscribe { this.initSync() }
    }

    /**
     * Emits true after each successful sync(). Nothing here emits false or an error, and as a
     * PublishSubject it replays nothing to late subscribers.
     */
    val resultFlow: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * fallback decides what a failed response means. With no fallback, or a blank one, every
     * non-2xx throws ApiException. With a fallback, a 422 returns Pending(fallback) and other
     * codes still throw. For example, loginWithGoogle("abc", true) answered with 422 yields
     * Pending("abc"), while login() answered with 422 throws.
     */
    private fun Response<LoginResponse>.handleLoginResponse(fallback: String?): AuthResult {
        val accountResponse = this.raw()
        return when {
            accountResponse.isSuccessful -> {
                // Both the header and the body are checked before any write, so a 2xx missing
                // either one throws without storing a token or metadata.
                val header = accountResponse.headers["Authorization"] ?: throw TimezoneResponseException("'Authorization' missing from login response")
                val body = this.body() ?: throw TimezoneResponseException("Login response missing body")
                val passes = body.passRanges

                val metadata = body.toMetadata()

                // The raw Authorization header value is stored as the token, and the account data
                // follows. The event below is emitted only after all these writes.
                this@AccountRepository.session.writePref(UserStore.TOKEN_KEY, header)
                this@AccountRepository.session.saveAccountMetadata(metadata)
                this@AccountRepository.session.updatePurchases(passes, body.unusedPasses, body.pendingTransfers)
                // The payload is the number of pass ranges, or null when the body has none. The
                // init subscriber reacts by running logTimeZoneDebug.
                this@AccountRepository.session.events.onNext(PurchasesUpdated(passes?.size))
                // A null favourites list becomes empty. refreshResorts then has nothing to
                // download and replaces the local resort ids with the empty list.
                this@AccountRepository.refreshResorts(body.favoriteResorts ?: emptyList())
                AuthResult.Success
            }

            // Checked before the 422 case, so a 422 without a usable fallback is still an
            // ApiException.
            fallback == null || fallback.isBlank() -> throw ApiException.from(this, this@AccountRepository.store)

            accountResponse.code == 422 -> AuthResult.Pending(fallback)

            else -> throw ApiException.from(this, this@AccountRepository.store)
        }
    }

    /**
     * The caller builds throwable up front. It is thrown only when the response is not successful.
     */
    private fun Response<RegisterResponse>.handleRegisterResponse(throwable: ApiException) {
        val accountResponse = this.raw()
        // Unlike login, no purchases are written and no resorts are refreshed on this path.
        if (accountResponse.isSuccessful) {
            val authHeader = accountResponse.headers["Authorization"] ?: throw TimezoneResponseException("'Authorization' missing from register response")
            val body = this.body() ?: throw TimezoneResponseException("Register response missing body")
            val metadata = body.toMetadata()

            this@AccountRepository.session.writePref(UserStore.TOKEN_KEY, authHeader)
            this@AccountRepository.session.saveAccountMetadata(metadata)
            // null is sent because the register response carries no pass ranges here. It still
            // triggers device registration through the init subscriber.
            this@AccountRepository.session.events.onNext(PurchasesUpdated(null))
            // The upload is fire-and-forget, so register returns before it finishes.
            // onErrorComplete drops any failure, and the local ids stay as they are.
            if (this@AccountRepository.session.getResortIds().isNotEmpty()) {
                // Upload the favourites chosen before the account existed
                rxCompletable(Dispatchers.IO) {
                    this@AccountRepository.setFavoriteResorts(this@AccountRepository.session.getResortIds().toList())
                }.onErrorComplete().subscribe()
            }
        } else throw throwable
    }

    /**
     * Runs only when the user id, push token (the device's id) and analytics id are all present and
     * non-blank. The four values are joined into one key, and the server is called only when that
     * key differs from the one last registered.
     */
    private fun logTimeZoneDebug() {
        this.session.getUserId()?.let { id ->
            this.session.preferences.get(UserStore.PUSH_TOKEN_KEY)?.takeUnless { it.isBlank() }?.let { deviceId ->
                this.session.preferences.get(UserStore.ANALYTICS_ID_KEY)?.takeUnless { it.isBlank() }?.let { analyticsId ->
                    val zone = TimeZone.getDefault()
                    // getOffset includes daylight saving at the current moment, and the result is
                    // rounded to whole hours. For example, -25,200,000 ms / 3,600,000 = -7.0 gives
                    // -7, and 19,800,000 ms gives 5.5, which roundToInt turns into 6.
                    val rawOffset = (zone.getOffset(Date().time).toDouble() / 3_600_000L).roundToInt()
                    // The key reads like "42|tok|aid|-7". A change to any of the four values,
                    // including a time-zone change, makes it differ from the stored key.
                    val device = listOf(
                        id, deviceId, analyticsId, rawOffset
                    ).joinToString(separator = "|")
                    // registeredDevice is updated only in the success callback. A failed call is
                    // silently ignored and is tried again on the next trigger.
                    if (device != this.session.registeredDevice) {
                        rxSingle(Dispatchers.IO) {
                            // The body carries the device id, the hour offset and the analytics
                            // id. The user id appears only in the comparison key.
                            this@AccountRepository.accountService.registerDevice(DeviceBody(deviceId, rawOffset, analyticsId))
                        }.subscribe({ this.session.registeredDevice = device }, { })
                    }
                }
            }
        }
    }

    /**
     * Copies the login response field by field. The three toMetadata overloads must stay in step
     * when AccountMetadata gains a field.
     */
    private fun ServerLogin.toMetadata(): AccountMetadata = AccountMetadata(
        identifier = id,
        email = email,
        firstName = firstName,
        lastName = lastName,
        avatarUrl = avatarUrl,
        stravaEnabled = stravaEnabled,
        garminEnabled = garminEnabled,
        ikonEnabled = ikonEnabled,
        insta360Enabled = insta360Enabled,
        flags = flags,
        firstSeen = firstSeen,
        iapAccountToken = iapAccountToken,
    )

    /**
     * firstSeen is not passed, so AccountMetadata's default for it applies after registration.
     */
    private fun ServerRegistration.toMetadata(): AccountMetadata = AccountMetadata(
        identifier = id,
        email = email,
        firstName = firstName,
        lastName = lastName,
        avatarUrl = avatarUrl,
        stravaEnabled = stravaEnabled,
        garminEnabled = garminEnabled,
        ikonEnabled = ikonEnabled,
        insta360Enabled = insta360Enabled,
        flags = flags,
        iapAccountToken = iapAccountToken,
    )

    /**
     * Used for the nested account inside DataAccountResponse results and for the sync body.
     */
    private fun ServerAccount.toMetadata(): AccountMetadata = AccountMetadata(
        identifier = id,
        email = email,
        firstName = firstName,
        lastName = lastName,
        avatarUrl = avatarUrl,
        stravaEnabled = stravaEnabled,
        garminEnabled = garminEnabled,
        ikonEnabled = ikonEnabled,
        insta360Enabled = insta360Enabled,
        flags = flags,
        firstSeen = firstSeen,
        iapAccountToken = iapAccountToken,
    )

    /**
     * Downloads only the ids missing locally, all in parallel, then saves the full server list.
     * For example, list [a,b,c] with local [b] syncs a and c and then stores [a,b,c], dropping any
     * local id absent from list. If any download fails, merge errors, the ids are not saved and
     * the error is dropped.
     */
    private fun refreshResorts(list: List<String>) {
        val missing = list.toMutableList()
        missing.removeAll(this.session.getResortIds())
        Completable.merge(missing.map { resortId ->
            rxCompletable(Dispatchers.IO) {
                this@AccountRepository.tracker.syncResort(resortId)
            }
        }).subscribe({ this.session.setResortIds(list) }, { })
    }

    /**
     * Same shape as most methods below. Any exception from the call becomes NetworkException
     * carrying only its message, a non-2xx response becomes ApiException, and 2xx returns true, so
     * false is never returned.
     */
    override suspend fun requestPasswordReset(source: String): Boolean {
        val accountResponse = try {
            this.authService.requestPasswordReset(EmailBody(source))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) return true
        else throw ApiException.from(accountResponse, this.store)
    }

    override suspend fun resetPassword(email: String, password: String, token: String): Boolean {
        val accountResponse = try {
            // The same password fills both the second and third arguments of PasswordResetBody.
            this.authService.resetPassword(PasswordResetBody(email, password, password, token))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) return true
        else throw ApiException.from(accountResponse, this.store)
    }

    override suspend fun resolveGroup(source: String): GroupResponse {
        val accountResponse = try {
            this.accountService.resolveGroup(source)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // A 2xx with an empty body throws rather than returning null. The same rule holds in the
        // other body-returning methods.
        if (accountResponse.isSuccessful) return accountResponse.body() ?: throw TimezoneResponseException("Resolve group endpoint response missing body")
        else throw ApiException.from(accountResponse, this.store)
    }

    override suspend fun resolveClaim(claim: String): ClaimPassResponse {
        val accountResponse = try {
            this.accountService.resolveClaim(claim)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) return accountResponse.body() ?: throw TimezoneResponseException("Resolve claim response missing body")
        else throw ApiException.from(accountResponse, this.store)
    }

    override suspend fun resolveVoucher(voucher: String): RedeemCodeResponse {
        val accountResponse = try {
            this.accountService.resolveVoucher(voucher)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) return accountResponse.body() ?: throw TimezoneResponseException("Resolve voucher response missing body")
        else throw ApiException.from(accountResponse, this.store)
    }

    /**
     * The instant is sent inside RecordingStartBody. On success the returned passes replace the
     * stored ones, but unlike syncPurchases no PurchasesUpdated event is emitted.
     */
    override suspend fun revertPassActivation(revert: Instant): PassesResponse {
        val accountResponse = try {
            this.accountService.revertPassActivation(RecordingStartBody(revert))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            val body = accountResponse.body() ?: throw TimezoneResponseException("Revert pass activation endpoint response missing body")
            this.session.savePurchases(body.passRanges, body.unusedPasses)
            return body
        }
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * Updates the server only. Local resort ids are not touched here, and the next sync's
     * refreshResorts brings them back in line.
     */
    override suspend fun setFavoriteResorts(favoriteResorts: List<String>): Boolean {
        val accountResponse = try {
            this.accountService.setFavoriteResorts(IdsBody(favoriteResorts))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) return true
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * The three strings go into IkonTokenBody in the order given. The account metadata stored
     * locally is replaced from the nested accountResponse.
     */
    override suspend fun setIkon(first: String, second: String, third: String): DataAccountResponse {
        val accountResponse = try {
            this.accountService.setIkon(IkonTokenBody(first, second, third))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            val result = accountResponse.body() ?: throw TimezoneResponseException("Set Ikon response missing body")
            this.session.saveAccountMetadata(result.accountResponse.toMetadata())
            return result
        } else throw ApiException.from(accountResponse, this.store)
    }

    /**
     * Like setIkon, the local metadata is refreshed from the response rather than patched from the
     * argument.
     */
    override suspend fun setLocationShare(location: Boolean): DataAccountResponse {
        val accountResponse = try {
            this.accountService.setLocationShare(EnabledBody(location))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            val result = accountResponse.body() ?: throw TimezoneResponseException("Set location share response missing body")
            this.session.saveAccountMetadata(result.accountResponse.toMetadata())
            return result
        } else throw ApiException.from(accountResponse, this.store)
    }

    /**
     * The returned account, not the requested flag, is what gets stored.
     */
    override suspend fun setSyncEnabled(syncEnabled: Boolean): DataAccountResponse {
        val accountResponse = try {
            this.accountService.setSyncEnabled(EnabledBody(syncEnabled))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            val result = accountResponse.body() ?: throw TimezoneResponseException("Set sync enabled response missing body")
            this.session.saveAccountMetadata(result.accountResponse.toMetadata())
            return result
        } else throw ApiException.from(accountResponse, this.store)
    }

    /**
     * error() throws IllegalStateException before any network call. initSync checks the same
     * condition first, and disconnectIntegration catches the exception.
     */
    override suspend fun sync(): Boolean {
        if (!this.session.isLoggedIn()) error("User is not logged in")

        val accountResponse = try {
            this.accountService.sync()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            val result = accountResponse.body() ?: throw TimezoneResponseException("Sync response missing body")
            // Metadata, purchases and favourites are written in this order. refreshResorts is
            // asynchronous, so resultFlow fires before the resort downloads finish.
            this.session.saveAccountMetadata(result.toMetadata())
            this.session.updatePurchases(result.passRanges, result.unusedPasses, result.pendingTransfers)
            this.refreshResorts(result.favoriteResorts ?: emptyList())
            this.resultFlow.onNext(true)
            return true
        }
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * Does nothing when logged out. The sync result is discarded, and any error becomes false.
     * logTimeZoneDebug runs right away, without waiting for the sync, so it uses the session as it
     * is now.
     */
    override fun initSync() {
        if (this.session.isLoggedIn()) {
            rxSingle(Dispatchers.IO) { this@AccountRepository.sync() }
                .onErrorReturnItem(false)
                .subscribe()
            this.logTimeZoneDebug()
            val installDate = this.session.preferences.get(UserStore.INSTALL_DATE_KEY)
            // A missing or zero stored install date means it has not yet been accepted by the
            // server.
            if ((installDate ?: 0L) <= 0L) {
                // Milliseconds become whole seconds by truncation, so 1,700,000,123,456 ms becomes
                // 1,700,000,123.
                val firstInstall = (this.packageManager.getPackageInfo(this.packageName, 0).firstInstallTime / 1000.0).toLong()
                rxSingle(Dispatchers.IO) {
                    this@AccountRepository.accountService.setInstallDate(InstallDateBody(firstInstall))
                }.subscribe({ this.session.writePref(UserStore.INSTALL_DATE_KEY, firstInstall) }, { })
            }
        }
    }

    /**
     * The false in PurchaseBody is fixed here. Passes are saved, and PurchasesUpdated then starts
     * device registration but not a full sync.
     */
    override suspend fun syncPurchases(token: String): PassesResponse {
        val accountResponse = try {
            this.accountService.syncPurchases(PurchaseBody(token, false))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            val body = accountResponse.body() ?: throw TimezoneResponseException("Sync purchases endpoint response missing body")
            this.session.savePurchases(body.passRanges, body.unusedPasses)
            this.session.events.onNext(PurchasesUpdated(body.passRanges?.size))
            return body
        }
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * The avatar argument is ignored when clearAvatar is true. The stored metadata comes from the
     * server's reply.
     */
    override suspend fun updateAccount(
        firstName: String,
        lastName: String,
        email: String,
        avatarUrl: String,
        clearAvatar: Boolean,
        allowEmailSuggestions: Boolean
    ): DataAccountResponse {
        val accountResponse = try {
            // AccountBody takes the email first. When clearAvatar is set, null is sent in place of
            // the avatar.
            this.accountService.update(AccountBody(email, firstName, lastName, if (clearAvatar) null else avatarUrl, allowEmailSuggestions))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            val result = accountResponse.body() ?: throw TimezoneResponseException("Update response missing body")
            this.session.saveAccountMetadata(result.accountResponse.toMetadata())
            return result
        }
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * Works in two steps. It first asks the API for an upload URL, then PUTs the whole file, read
     * into memory, as image/jpeg whatever its real format. It returns that URL, query included,
     * rather than anything from the upload response.
     */
    override suspend fun uploadAvatar(file: File): String {
        val endpoint = this.requestAvatarUploadEndpoint()
        val request = Request.Builder()
            .url(endpoint)
            .put(file.readBytes().toRequestBody("image/jpeg".toMediaType()))
            .build()

        val response = try {
            this.httpClient.newCall(request).await()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // Only the status line and headers are read below, and both stay available after close
        response.close()
        if (!response.isSuccessful) {
            // The upload URL is pre-signed, so its query is left out of the log
            Logger.error("Error uploading ${endpoint.substringBefore('?')} to S3: ${response.code}")
            // when takes the first match, so 503 is handled before the 500..599 range. Any
            // unlisted code, such as 302 or 418, ends in IdleValue.IDLE.
            throw when (response.code) {
                422 -> ValidationException("Validation error", emptyList())
                400 -> EmptyValue.EMPTY
                401 -> NoneValue.NONE
                403 -> ErrorValue.ERROR
                404 -> EmptyFailure.INSTANCE
                409 -> PendingValue.PENDING
                410 -> ReadyValue.READY
                // Retry-After is parsed as a number of seconds. A missing or non-numeric header,
                // such as a date, gives null.
                429 -> LongValue(response.header("Retry-After")?.toLongOrNull())
                503 -> LoadingValue.LOADING
                in 500..599 -> ActiveValue.ACTIVE
                else -> IdleValue.IDLE
            }
        }
        return endpoint
    }

    /**
     * The stored activation is removed only after the server accepts it, so a failed call leaves
     * it in session.
     */
    override suspend fun activatePass(source: InProgressPassActivation): PassesResponse {
        val accountResponse = try {
            val of = source.unusedPass
            // start is read in the activation's own zone and sent as epoch seconds.
            this.accountService.activatePass(PassActivationBody(of.id, of.product, source.start.atZone(ZoneId.of(source.zoneId)).toInstant().epochSecond, SUPPORTED_CLIENT_CONDITIONALS))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            val body = accountResponse.body() ?: throw TimezoneResponseException("Activate pass endpoint response missing body")
            this.session.savePurchases(body.passRanges, body.unusedPasses)
            this.session.removeActivation(source)
            return body
        }
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * Returns the URL from body.data. A missing body, data or url throws, and the message names
     * the slug.
     */
    override suspend fun authorizeIntegration(integration: Integration): String {
        val accountResponse = try {
            this.accountService.authorizeIntegration(integration.slug)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!accountResponse.isSuccessful) throw ApiException.from(accountResponse, this.store)

        return accountResponse.body()?.data?.url ?: throw TimezoneResponseException("Authorize ${integration.slug} response missing url")
    }

    /**
     * Returns true on 2xx and never returns false. No local state changes.
     */
    override suspend fun changePassword(source: String, currentPassword: String): Boolean {
        val accountResponse = try {
            this.accountService.changePassword(PasswordBody(source, currentPassword))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!accountResponse.isSuccessful) throw ApiException.from(accountResponse, this.store)
        return true
    }

    /**
     * Goes through authService, like the login and register calls, rather than accountService.
     */
    override suspend fun checkEmail(source: String): EmailCheckResponse {
        val accountResponse = try {
            this.authService.emailCheck(EmailBody(source))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!accountResponse.isSuccessful) throw ApiException.from(accountResponse, this.store)
        return accountResponse.body() ?: throw TimezoneResponseException("Email check response missing body")
    }

    /**
     * initSync starts before the body is checked, so a background sync runs even when this call
     * then throws for a missing body.
     */
    override suspend fun checkFamilyRemoval(source: String): PassAlreadyUsedResponse {
        val accountResponse = try {
            this.accountService.checkFamilyRemoval(IdBody(source))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            val passAlreadyUsedResponse = accountResponse.body()
            this.initSync()
            return passAlreadyUsedResponse ?: throw TimezoneResponseException("Check remove family endpoint response missing body")
        }
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * initSync is fire-and-forget, so true is returned before the refreshed passes arrive.
     */
    override suspend fun claimPass(source: String): Boolean {
        val accountResponse = try {
            this.accountService.claimPass(source)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            this.initSync()
            return true
        }
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * Only the server call is made. The session token and metadata are left in place here.
     */
    override suspend fun deleteAccount(): Boolean {
        val accountResponse = try {
            this.accountService.delete()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) return true
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * After the server confirms, a full sync refreshes the integration flags. Its failure is
     * logged, not thrown, so the method still completes normally.
     */
    override suspend fun disconnectIntegration(integration: Integration) {
        val accountResponse = try {
            this.accountService.disconnectIntegration(integration.slug)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!accountResponse.isSuccessful) throw ApiException.from(accountResponse, this.store)

        try {
            this.sync()
        } catch (e: Throwable) {
            Logger.warn(e, "Account refresh failed after disconnecting ${integration.slug}")
            // Clear the disconnected integration locally when the refresh failed
            val metadata = this.session.accountMetadata
            // With no stored metadata nothing is patched. The when is an exhaustive expression
            // over Integration, so a new constant needs a branch here.
            if (metadata != null) {
                this.session.saveAccountMetadata(
                    when (integration) {
                        Integration.STRAVA -> metadata.copy(stravaEnabled = false)
                        Integration.GARMIN -> metadata.copy(garminEnabled = false)
                        Integration.IKON -> metadata.copy(ikonEnabled = false)
                        Integration.INSTA360 -> metadata.copy(insta360Enabled = false)
                    }
                )
            }
        }
    }

    /**
     * Unlike checkFamilyRemoval, initSync runs only after the body is known to be present.
     */
    override suspend fun getAmbassadorVoucher(source: String): ClaimLinkResponse {
        val accountResponse = try {
            this.accountService.getAmbassadorVoucher(ProductBody(source))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            return (accountResponse.body() ?: throw TimezoneResponseException("Ambassador voucher endpoint response missing body")).also { this.initSync() }
        }
        throw ApiException.from(accountResponse, this.store)
    }

    override suspend fun getFamily(): FamilyResponse {
        val accountResponse = try {
            this.accountService.getFamily()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) return accountResponse.body() ?: throw TimezoneResponseException("Family endpoint response missing body")
        else throw ApiException.from(accountResponse, this.store)
    }

    /**
     * A missing body and a null url both throw.
     */
    override suspend fun getInviteUrl(): String {
        val accountResponse = try {
            this.accountService.getInviteUrl()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!accountResponse.isSuccessful) throw ApiException.from(accountResponse, this.store)

        return accountResponse.body()?.url ?: throw TimezoneResponseException("Family invite endpoint response missing body")
    }

    override suspend fun getGroups(): GroupsResponse {
        val accountResponse = try {
            this.accountService.getGroups()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) return accountResponse.body() ?: throw TimezoneResponseException("Groups endpoint response missing body")
        else throw ApiException.from(accountResponse, this.store)
    }

    /**
     * A present body with a null url returns null. Only a missing body throws.
     */
    override suspend fun getManageStripeDashboard(): String? {
        val accountResponse = try {
            this.accountService.getManageStripeDashboard()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!accountResponse.isSuccessful) throw ApiException.from(accountResponse, this.store)
        return (accountResponse.body() ?: throw TimezoneResponseException("Set Ikon response missing body")).url
    }

    /**
     * Membership changes are picked up by the background sync rather than from this response.
     */
    override suspend fun joinGroup(source: String): Boolean {
        val accountResponse = try {
            this.accountService.joinGroup(source)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            this.initSync()
            return true
        }
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * Same pattern as joinGroup: true on 2xx, then a background refresh.
     */
    override suspend fun leaveFamily(): Boolean {
        val accountResponse = try {
            this.accountService.leaveFamily()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            this.initSync()
            return true
        }
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * Returns the raw OkHttp ResponseBody, which the caller owns and must close.
     */
    override suspend fun leaveGroup(group: String): ResponseBody {
        val accountResponse = try {
            this.accountService.leaveGroup(group)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) return accountResponse.body() ?: throw TimezoneResponseException("Groups endpoint response missing body")
        else throw ApiException.from(accountResponse, this.store)
    }

    override suspend fun login(email: String, password: String): AuthResult {
        val accountResponse = try {
            this.authService.login(SignInBody(email, password))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // null fallback means no Pending result. Every failure, 422 included, throws ApiException.
        return accountResponse.handleLoginResponse(null)
    }

    override suspend fun loginWithGoogle(
        source: String,
        url: Boolean
    ): AuthResult {
        val accountResponse = try {
            this.authService.loginWithGoogle(GoogleSignInBody(source))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // When url is true, source doubles as the fallback, so a 422 gives Pending(source).
        return accountResponse.handleLoginResponse(if (url) source else null)
    }

    override suspend fun redeemVoucher(source: String): Boolean {
        val accountResponse = try {
            this.accountService.redeemVoucher(source)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            this.initSync()
            return true
        }
        throw ApiException.from(accountResponse, this.store)
    }

    override suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        includeNewsletter: Boolean,
        allowEmailSuggestions: Boolean
    ): AuthResult {
        val accountResponse = try {
            this.authService.register(RegisterBody(firstName, lastName, email, password, includeNewsletter, allowEmailSuggestions))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // The exception is built for every response, success included, because
        // handleRegisterResponse takes it as a value.
        accountResponse.handleRegisterResponse(ApiException.from(accountResponse, this.store))
        return AuthResult.Success
    }

    override suspend fun registerWithGoogle(source: String, url: Boolean): AuthResult {
        val accountResponse = try {
            this.authService.registerWithGoogle(GoogleRegisterBody(source, url))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // Built before the 422 check, so it is also created on the sign-in path, where it goes
        // unused.
        val throwable = ApiException.from(accountResponse, this.store)
        // An existing account answers 422, so sign in instead
        if (accountResponse.code() == 422) return this.loginWithGoogle(source, false)
        accountResponse.handleRegisterResponse(throwable)
        return AuthResult.Success
    }

    /**
     * As in checkFamilyRemoval, initSync starts before the body is checked.
     */
    override suspend fun removeFromFamily(source: String): FamilyResponse {
        val accountResponse = try {
            this.accountService.removeFromFamily(IdBody(source))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) {
            val familyResponse = accountResponse.body()
            this.initSync()
            return familyResponse ?: throw TimezoneResponseException("Remove family endpoint response missing body")
        }
        throw ApiException.from(accountResponse, this.store)
    }

    /**
     * Public and not part of AccountFacade. uploadAvatar calls it for the URL that the file is
     * then PUT to.
     */
    suspend fun requestAvatarUploadEndpoint(): String {
        val accountResponse = try {
            this.accountService.requestAvatarUploadEndpoint()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (accountResponse.isSuccessful) return (accountResponse.body() ?: throw TimezoneResponseException("Avatar endpoint response missing body")).uploadEndpoint
        else throw ApiException.from(accountResponse, this.store)
    }

    private companion object {
        /** The activation conditions this client can evaluate (see isRecordingExpired). */
        val SUPPORTED_CLIENT_CONDITIONALS = listOf("\$recording.start")
    }
}
