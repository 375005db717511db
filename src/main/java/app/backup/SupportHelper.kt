/*
 * Runs the in-app support flow on top of the Beacon help SDK. Constructing the helper points the
 * SDK's shared stores at BEACON_ID, queues an InitBeacon command, applies config overrides,
 * identifies the signed-in account and prepares suggestions on the IO dispatcher. showHelp,
 * contactSupport, openInbox and their aliases first show a dialog while KEY_NEEDS_VALID_EMAIL is
 * set. They then call prepareBeacon to reset the prefilled form and choose suggested articles,
 * fill a PreFilledForm and open BeaconActivity, in secure mode whenever secureSignature yields an
 * HMAC. showHelp and contactSupport also write a debug-info file and a merged log file under
 * supportDir off the main thread. syncBeaconUser keeps the SDK user in step with the account and
 * sets the flag the entry points read; edits to the SDK stores paired with queued commands are
 * made under the BeaconHolder.instance lock.
 */
package app.backup

import app.activity.UserStore
import app.activity.UserStore2
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.core.content.edit
import beacon.command.InitBeacon
import beacon.command.Logout
import beaconcommands.ResetCommand
import beaconcommands.SetSuggestions
import beaconcore.BeaconCore
import beaconcore.BeaconHolder
import com.zalmetix.slopes.KeyHelper
import com.zalmetix.slopes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melvinia.beacon.internal.domain.extension.toBeaconArticleSuggestions
import com.melvinia.beacon.internal.domain.extension.toBeaconConfig
import com.melvinia.beacon.internal.domain.extension.withShowPrefilledCustomFields
import com.melvinia.beacon.model.BeaconConfigOverrides
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.model.ContactFormConfig
import com.melvinia.beacon.model.PreFilledForm
import com.melvinia.beacon.model.SuggestedArticle
import com.melvinia.beacon.ui.BeaconActivity
import app.health.HealthSource
import helpdesk.BeaconFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle
import location.LocationStatus
import logging.AppLog as Logs
import org.threeten.bp.Duration
import di.ValueProvider
import com.melvinia.beacon.SDKInitException as SdkInitException
import app.deeplink.AppPreferences
import webcache.BeaconWebViewCache
import java.io.File
import java.io.FileInputStream
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.threeten.bp.Instant as BpInstant

/**
 * Construction has side effects: init resets the SDK core, rewrites its stored config, queues
 * commands, subscribes to account.changes and starts background preparation, so each new instance
 * repeats all of that.
 */
public final class SupportHelper(
    private val application: Application,
    private val account: UserStore2,
    private val profile: PersonaManager,
    private val session: AppPreferences,
    private val analytics: ValueProvider
) {
    /**
     * Created with mkdirs when the helper is built. The debug-info and log writers call mkdirs
     * again before writing, so a directory removed in between is recreated. Both writers overwrite
     * their fixed file names on every call.
     */
    val supportDir: File = File(application.filesDir, "Support").apply { mkdirs() }
    /**
     * Private preferences named after the package plus .SUPPORT_HELPER. The only key read or
     * written here is KEY_NEEDS_VALID_EMAIL, which syncBeaconUser sets and the entry points check.
     */
    private val sharedPreferences: SharedPreferences =
        application.getSharedPreferences(application.packageName + ".SUPPORT_HELPER", Context.MODE_PRIVATE)

    companion object {
        // Written to the SDK's config prefs as beacon_id on every construction and compared with
        // the stored value to detect a change of Beacon; a blank value makes init throw.
        private const val BEACON_ID = "YOUR_BEACON_ID"

        // Short localized style fixed to the US locale and the America/New_York zone. The fixed
        // zone lets it format an Instant directly and is why the expiration line is labelled
        // Eastern Time.
        private val dateFormatter: DateTimeFormatter = DateTimeFormatter
            .ofLocalizedDateTime(FormatStyle.SHORT)
            .withLocale(Locale.US)
            .withZone(ZoneId.of("America/New_York"))
    }

    init {
        val beacon = BeaconHolder.instance
        // Same monitor as the store edits in prepareBeacon and syncBeaconUser, so the reset, the
        // stored id and the queue changes here do not interleave with theirs.
        synchronized(beacon) {
            val core = BeaconCore.shared
            val storedBeaconId = BeaconCore.stores().config.prefs.getString("beacon_id", null)
            // A different Beacon was set up before: drop its web data and device id
            if (storedBeaconId != null && storedBeaconId != BEACON_ID) {
                // Cookies and web storage are cleared only when the cache has an init context; the
                // cached WebView is cleared and dropped either way through the safe calls below.
                if (BeaconWebViewCache.initContext != null) {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.removeAllCookies(null)
                    cookieManager.flush()
                    WebStorage.getInstance().deleteAllData()
                }
                BeaconWebViewCache.webView?.clearCache(true)
                BeaconWebViewCache.webView?.destroy()
                BeaconWebViewCache.webView = null
                // Together with setDeviceRegistered(false), this makes the deviceId() read below
                // happen after the previous Beacon's stored id is gone.
                BeaconCore.stores().device.prefs.edit { remove("device_id") }
                BeaconCore.stores().device.setDeviceRegistered(false)
            }
            // reset() runs on every construction, not only after a change of id. beacon_id is then
            // rewritten, so the next construction compares against BEACON_ID.
            core.reset()
            BeaconCore.stores().config.prefs.edit { putString("beacon_id", BEACON_ID) }

            val deviceId = BeaconCore.stores().device.deviceId()
            val pendingCommands = BeaconCore.pendingCommands
            val initCommand = InitBeacon(BEACON_ID, deviceId)
            // Replace a queued init command, or queue this one after the leading reset commands
            val existingIndex = pendingCommands.indexOfFirst { it is InitBeacon }
            // Example: a queue of [Reset, Reset, SetSuggestions] gives insertIndex 2 and becomes
            // [Reset, Reset, Init, SetSuggestions]. An empty queue, or one holding only
            // ResetCommand entries, gets Init appended at the end. An already queued InitBeacon is
            // replaced in place and keeps its position.
            if (existingIndex < 0) {
                val insertIndex = pendingCommands.indexOfFirst { it !is ResetCommand }.takeIf { it != -1 }
                if (insertIndex != null) {
                    pendingCommands.add(insertIndex, initCommand)
                } else {
                    pendingCommands.add(initCommand)
                }
            } else {
                pendingCommands[existingIndex] = initCommand
            }
        }

        // Written after leaving the synchronized block, so this edit is not guarded by the
        // BeaconHolder lock.
        BeaconCore.stores().config.prefs.edit { putBoolean("logs_enabled", false) }

        // The blank check comes after the stores and queue were already updated with BEACON_ID. A
        // throw here aborts construction but leaves those changes in place.
        if (BEACON_ID.isBlank()) {
            throw SdkInitException("A Beacon ID is required to initialize the library")
        }

        val overrides = BeaconConfigOverrides(true, true, null, ContactFormConfig())
        // Any exception from isLoggingEnabled counts as logging off; the same guarded check is
        // repeated before each Beacon log line in this class.
        val logsEnabled = try {
            BeaconHolder.instance.isLoggingEnabled()
        } catch (e: Exception) {
            false
        }
        if (logsEnabled) {
            val log = Logs.tree
            log.tag("Beacon")
            log.info("setConfigOverrides() called")
        }
        // savedConfig is null when nothing was saved, and then null is passed for
        // showPrefilledCustomFields; otherwise the saved flag is carried into the applied config.
        val savedConfig = BeaconCore.stores().config.savedConfig()
        BeaconHolder.instance.applyConfig(
            overrides.toBeaconConfig().withShowPrefilledCustomFields(savedConfig?.showPrefilledCustomFields)
        )

        // Identify again whenever the account changes
        account.changes
            .map { Unit }
            .subscribe { syncBeaconUser() }

        // account.changes reruns this on each emission, and the returned Disposable is not kept.
        // This direct call covers the account state at construction.
        syncBeaconUser()

        // Both subscribe handlers are empty, so an error thrown by prepareBeacon on the IO
        // dispatcher is dropped without trace.
        rxCompletable(Dispatchers.IO) { prepareBeacon() }
            .subscribe({}, {})
    }

    /**
     * Builds a plain-text report, overwrites SlopesDebugInfo.txt in supportDir with it and returns
     * a file uri. Callers run it on Dispatchers.IO, except buildDebugInfoUri, which runs it on the
     * calling thread.
     */
    private fun writeDebugInfo(): Uri {
        supportDir.mkdirs()
        val info = StringBuilder()
        val email = account.getEmail()
        info.appendLine("Account: " + (email ?: "N/A"))
        // The account is cast to UserStore to reach accountPurchases; the Expiration line is left
        // out when there are no purchases or no expiration.
        val expiration = (account as UserStore).accountPurchases?.passRangeExpiration
        if (expiration != null) {
            info.appendLine("Expiration: " + dateFormatter.format(expiration) + " (Eastern Time)")
        }
        info.appendLine("Unactivated Passes: " + account.getUnusedPasses().size)
        info.appendLine("Android version: " + Build.VERSION.RELEASE)
        info.appendLine("Manufacturer: " + Build.MANUFACTURER)
        info.appendLine("Device: " + Build.MODEL)
        info.appendLine("Slopes Version: 2026.19 (3662)")
        // Permission and location-enabled state are read at write time, so the report reflects the
        // moment support was opened.
        info.appendLine("Location Permission: " + if (LocationStatus.hasLocationPermission(application)) "Granted" else "Denied")
        info.appendLine("Device Location: " + if (LocationStatus.isLocationEnabled(application)) "Enabled" else "Disabled")

        // List the GPS backups only when some of them are older than 3 days
        val allBuffers = findActivityBuffers(Instant.EPOCH)
        val recentBuffers = findActivityBuffers(Instant.now().minusSeconds(259200L))
        // 259200 seconds is 3 days. Example: 5 buffers overall, 2 of them modified in the last 3
        // days, gives 5 > 2, and all 5 names are listed, recent ones included. If every buffer is
        // recent, or there are none, the section is omitted.
        if (allBuffers.isNotEmpty() && allBuffers.size > recentBuffers.size) {
            info.appendLine("GPS Backups:")
            for (buffer in allBuffers) {
                info.appendLine("\t" + buffer.name)
            }
        }

        // Fixed name: each call replaces the previous report.
        val file = File(supportDir, "SlopesDebugInfo.txt")
        file.writeText(info.toString())
        return Uri.fromFile(file)
    }

    /**
     * resultCode is used as the string resource for the subject. The debug-info uri becomes the
     * form's title attachment, the merged log uri its description, and resultData its videoUri.
     */
    fun contactSupport(context: Context, resultCode: Int, resultData: File?) {
        if (sharedPreferences.getBoolean("KEY_NEEDS_VALID_EMAIL", false)) {
            showInvalidEmailDialog(context)
            return
        }

        // Both files are written on Dispatchers.IO, and with no observeOn the callbacks run on
        // that thread. If either write throws, the form opens without attachments, and resultData
        // is left out as well.
        rxSingle(Dispatchers.IO) { writeDebugInfo() to Uri.fromFile(collectDebugLogs()) }
            .subscribe(
                { uris ->
                    openContactForm(
                        context,
                        resultCode,
                        uris.first,
                        uris.second,
                        resultData?.let { Uri.fromFile(it) }
                    )
                },
                { openContactForm(context, resultCode) }
            )
    }

    /**
     * Truncates SlopesDebugLogs.txt, then appends every .log file found anywhere under
     * cacheDir/DebugLogs, ordered by file name across all subdirectories. An absent or empty
     * directory leaves the output empty, since the root itself has no log extension.
     */
    fun collectDebugLogs(): File {
        supportDir.mkdirs()
        val file = File(supportDir, "SlopesDebugLogs.txt")
        file.writeText("")
        File(application.cacheDir, "DebugLogs").walk()
            .sortedBy { it.name }
            .forEach { logFile ->
                if (logFile.extension == "log") {
                    // Each log is read fully into memory before it is appended.
                    FileInputStream(logFile).use { file.appendBytes(it.readBytes()) }
                }
            }
        return file
    }

    /**
     * Returns files anywhere under noBackupFilesDir/ActivityBuffers modified strictly after
     * instant, oldest first. With Instant.EPOCH every file with a known time is returned.
     * lastModified() gives 0 when the time is unknown, which fails the strict isAfter, so such
     * files are excluded.
     */
    fun findActivityBuffers(instant: Instant): List<File> {
        val dir = File(application.noBackupFilesDir, "ActivityBuffers")
        return dir.walk()
            .filter { it.isFile && Instant.ofEpochMilli(it.lastModified()).isAfter(instant) }
            .sortedBy { it.lastModified() }
            .toList()
    }

    fun secureSignature(): String? {
        val account = this.account

        val email = account.getEmail()
        // No signature is made when signed out, without an email, or while KEY_NEEDS_VALID_EMAIL
        // is set; callers then open Beacon in normal rather than secure mode.
        if (account.isLoggedIn() && email != null && !sharedPreferences.getBoolean("KEY_NEEDS_VALID_EMAIL", false)) {
            val sha256Hmac = Mac.getInstance("HmacSHA256")
            // The HMAC key is KeyHelper.melviniaBeacon() encoded with Kotlin's default UTF-8; the
            // message is the account email in the same encoding.
            val secretKey = SecretKeySpec(
                KeyHelper.melviniaBeacon().toByteArray(),
                "HmacSHA256"
            )
            sha256Hmac.init(secretKey)

            val bytes = sha256Hmac.doFinal(email.toByteArray())
            // Hex-encode the HMAC
            val signature = bytes.joinToString("") { "%02x".format(it) }
            return signature
        }

        return null
    }

    /**
     * A null context returns with no effect. On success the debug-info and log uris are passed as
     * openBeacon's videoUri and photoUri; if writing fails, Beacon still opens, without
     * attachments.
     */
    fun showHelp(context: Context?, articleId: ResortSortOption? = null) {
        if (context == null) return
        if (sharedPreferences.getBoolean("KEY_NEEDS_VALID_EMAIL", false)) {
            showInvalidEmailDialog(context)
            return
        }
        rxSingle(Dispatchers.IO) { writeDebugInfo() to Uri.fromFile(collectDebugLogs()) }
            .subscribe(
                { uris -> openBeacon(context, articleId, uris.first, uris.second) },
                { openBeacon(context, articleId, null, null) }
            )
    }

    /**
     * prepareBeacon runs first, on the caller's thread, so the contact-form reset and the new
     * suggestions are queued before the prefilled form is added.
     */
    fun openBeacon(context: Context, articleId: ResortSortOption? = null, videoUri: Uri? = null, photoUri: Uri? = null) {
        prepareBeacon()

        val attachments = mutableListOf<String>()
        if (videoUri != null) attachments.add(videoUri.toString())
        if (photoUri != null) attachments.add(photoUri.toString())

        // Name and email fall back to empty strings when signed out or when the account has none;
        // the subject formats support_subject with a version string.
        BeaconFacade.addPreFilledForm(
            PreFilledForm(
                name = (if (account.isLoggedIn()) account.getFullName() else null) ?: "",
                subject = context.getString(
                    R.string.support_subject,
                    "2026.19"
                ),
                attachments = attachments,
                email = (if (account.isLoggedIn()) account.getEmail() else null) ?: ""
            )
        )

        // With an article, Beacon opens on ARTICLE_SCREEN with that option's id as the single
        // parameter; otherwise it opens on DEFAULT with no parameters.
        val (deepScreen, deepScreenParams) = if (articleId != null) {
            BeaconScreens.ARTICLE_SCREEN to arrayListOf(articleId.id)
        } else {
            BeaconScreens.DEFAULT to arrayListOf<String>()
        }

        // A non-null signature switches to secure mode; secureSignature describes when it is null.
        val signature = secureSignature()

        if (signature != null) {
            BeaconActivity.openInSecureMode(context, signature, deepScreen, deepScreenParams)
        } else {
            BeaconActivity.open(context, deepScreen, deepScreenParams)
        }
    }

    /**
     * Queues a contact-form reset, derives account markers from the profile, picks suggested
     * articles from them, then saves and queues those suggestions. It is called from init on
     * Dispatchers.IO and at the start of every openBeacon and openContactForm.
     */
    fun prepareBeacon() {
        // Reset the prefilled contact form
        val resetLogsEnabled = try {
            BeaconHolder.instance.isLoggingEnabled()
        } catch (e: Exception) {
            false
        }
        if (resetLogsEnabled) {
            val log = Logs.tree
            log.tag("Beacon")
            log.info("contactFormReset() called")
        }
        // The prefilled_contact_form removal and the CONTACT_FORM_RESET command are made together
        // under the BeaconHolder lock.
        synchronized(BeaconHolder.instance) {
            BeaconCore.stores().config.prefs.edit { remove("prefilled_contact_form") }
            BeaconCore.pendingCommands.add(ResetCommand.CONTACT_FORM_RESET)
        }

        val subscriptionStatus = profile.subscriptionStatus
        val beaconScopedMarkers = mutableListOf<AccountMarker>()
        // getInstallDateSeconds() values of 0 or less are treated as unknown and never count as
        // more than 30 days.
        val userStore = profile.userStore

        // Check for a user who has been around for more than 30 days
        val userIsSlopesVeteran = userStore.getInstallDateSeconds()
            .takeIf { it > 0 }
            ?.let { BpInstant.ofEpochSecond(it) }
            ?.let { Duration.between(it, BpInstant.now()).toDays() > 30 }
            ?: false

        // Example: an install 31 days ago gives toDays() 31 > 30 and adds the marker. One 30 days
        // and 23 hours ago truncates to 30 and does not.
        if (userIsSlopesVeteran) {
            beaconScopedMarkers.add(AccountMarker.USER_FOR_MORE_THAN_30_DAYS)
        }

        // Check if the user is subscribed
        if (subscriptionStatus.isPremium) {
            beaconScopedMarkers.add(AccountMarker.PREMIUM_USER)
        }

        // Check if the user is on a free trial
        if (subscriptionStatus.isFreeTrial) {
            beaconScopedMarkers.add(AccountMarker.FREE_TRIAL_USER)
        }

        // Check if the users garmin account is connected
        if (userStore.isGarminConnected()) {
            beaconScopedMarkers.add(AccountMarker.GARMIN_CONNECTED)
        }

        // Check if the user's strava account is integrated
        if (userStore.isStravaIntegrated()) {
            beaconScopedMarkers.add(AccountMarker.STRAVA_INTEGRATED)
        }

        // Check if a user has any recordings saved
        if (profile.recordingCount > 0) {
            beaconScopedMarkers.add(AccountMarker.HAS_RECORDINGS)
        }

        val status = profile.healthSource.currentStatus()

        // Check for Health Connect enabled
        if (status == HealthSource.HEALTH_CONNECT) {
            // The health status adds at most one marker; states other than these two add none.
            beaconScopedMarkers += AccountMarker.HEALTH_CONNECT_ENABLED
        } else if (status == HealthSource.NEEDS_MIGRATION) {
            beaconScopedMarkers += AccountMarker.NEEDS_GOOGLE_FIT_MIGRATION
        }

        // In the when below, the first matching branch wins. The first two branches together cover
        // every user without USER_FOR_MORE_THAN_30_DAYS, so later branches are reached only by
        // holders of that marker. Free trial outranks premium, Garmin and the rest. Example: a
        // premium user past 30 days with recordings and GARMIN_CONNECTED gets the premium list,
        // while one past 30 days with no other matching marker gets an empty list.
        val markers = beaconScopedMarkers.toList()

        // Pick the suggested articles from the markers
        val articleSuggestions = when {
            // Users who have been around for 30 days or less and have no recordings:
            //  show Getting Started Articles
            !markers.contains(AccountMarker.USER_FOR_MORE_THAN_30_DAYS) &&
                !markers.contains(AccountMarker.HAS_RECORDINGS) ->
                listOf(
                    ResortSortOption.GETTING_STARTED,
                    ResortSortOption.IMPORT_MY_DATA,
                    ResortSortOption.PRICING,
                    ResortSortOption.WONT_START_RECORDING, ResortSortOption.BACK_UP
                )
            // Users who have been around for 30 days or less and have recordings
            !markers.contains(AccountMarker.USER_FOR_MORE_THAN_30_DAYS) &&
                markers.contains(AccountMarker.HAS_RECORDINGS) ->
                listOf(
                    ResortSortOption.TIMELINE_EDITOR,
                    ResortSortOption.EDIT_RECORDING, ResortSortOption.PRICING,
                    ResortSortOption.DID_NOT_RECORD_ANYTHING,
                    ResortSortOption.PHONE_LOCATION_WHILE_RECORDING
                )
            // Suggest articles for users that have a free trial
            markers.contains(AccountMarker.FREE_TRIAL_USER) ->
                listOf(
                    ResortSortOption.PRICING,
                    ResortSortOption.LOCATION_SHARING,
                    ResortSortOption.DID_NOT_RECORD_ANYTHING,
                    ResortSortOption.DEVICE_SPECIFIC_TROUBLESHOOTING,
                    ResortSortOption.VIEW_MY_RECORDING
                )
            // For main subscription users with recordings: Features, Health Connect, Photos
            markers.containsAll(
                listOf(
                    AccountMarker.PREMIUM_USER,
                    AccountMarker.HAS_RECORDINGS,
                    AccountMarker.USER_FOR_MORE_THAN_30_DAYS
                )
            ) ->
                listOf(
                    ResortSortOption.TIMELINE_EDITOR,
                    ResortSortOption.HEALTH_CONNECT,
                    ResortSortOption.PHOTOS_IN_RECORDING,
                    ResortSortOption.FRIEND_NOT_APPEARING
                )
            // For users with Garmin watches
            markers.containsAll(
                listOf(
                    AccountMarker.GARMIN_CONNECTED,
                    AccountMarker.USER_FOR_MORE_THAN_30_DAYS
                )
            ) ->
                listOf(
                    ResortSortOption.GARMIN_AND_SLOPES_SAME_TIME,
                    ResortSortOption.GARMIN_MISSING_LIFTS_AND_HEART_RATE,
                    ResortSortOption.GARMIN_RECORDING_DID_NOT_IMPORT,
                    ResortSortOption.VIEW_MY_RECORDING,
                    ResortSortOption.TIMELINE_EDITOR
                )
            // For users who have integrated with strava
            markers.containsAll(
                listOf(
                    AccountMarker.STRAVA_INTEGRATED,
                    AccountMarker.USER_FOR_MORE_THAN_30_DAYS
                )
            ) ->
                listOf(
                    ResortSortOption.STRAVA_INACCURATE_DATE,
                    ResortSortOption.STRAVA_HEART_RATE,
                    ResortSortOption.DID_NOT_RECORD_ANYTHING,
                    ResortSortOption.VIEW_MY_RECORDING,
                    ResortSortOption.TIMELINE_EDITOR
                )
            // For users who have Health Connect enabled
            markers.containsAll(
                listOf(
                    AccountMarker.HEALTH_CONNECT_ENABLED,
                    AccountMarker.USER_FOR_MORE_THAN_30_DAYS
                )
            ) ->
                listOf(
                    ResortSortOption.STRAVA_HEART_RATE,
                    ResortSortOption.DID_NOT_RECORD_ANYTHING,
                    ResortSortOption.VIEW_MY_RECORDING,
                    ResortSortOption.TIMELINE_EDITOR,
                    ResortSortOption.CALORIES_INACCURATE
                )
            // For users who need google fit migration
            markers.containsAll(
                listOf(
                    AccountMarker.NEEDS_GOOGLE_FIT_MIGRATION,
                    AccountMarker.USER_FOR_MORE_THAN_30_DAYS
                )
            ) ->
                listOf(
                    ResortSortOption.GOOGLE_FIT_MIGRATION,
                    ResortSortOption.STRAVA_HEART_RATE,
                    ResortSortOption.DID_NOT_RECORD_ANYTHING,
                    ResortSortOption.VIEW_MY_RECORDING,
                    ResortSortOption.TIMELINE_EDITOR,
                    ResortSortOption.CALORIES_INACCURATE
                )
            else -> emptyList()
        }

        // Only each option's id is passed on, as SuggestedArticleWithId; an empty list is still
        // saved and queued.
        val suggestions = articleSuggestions.map { SuggestedArticle.SuggestedArticleWithId(it.id) }

        val message = "setOverrideSuggestedArticlesOrLinks() called with ${suggestions.size} suggestion(s)"
        val suggestionLogsEnabled = try {
            BeaconHolder.instance.isLoggingEnabled()
        } catch (e: Exception) {
            false
        }
        if (suggestionLogsEnabled) {
            val log = Logs.tree
            log.tag("Beacon")
            log.info(message)
        }

        val beaconSuggestions = suggestions.toBeaconArticleSuggestions()
        val beacon = BeaconHolder.instance
        // The saved suggestions and the SetSuggestions command are written together under the same
        // lock as the other Beacon queue edits.
        synchronized(beacon) {
            BeaconCore.stores().config.saveSuggestions(beaconSuggestions)
            BeaconCore.pendingCommands.add(SetSuggestions(beaconSuggestions))
        }
    }

    /**
     * bodyResId is a string resource formatted with a version argument to form the subject. The
     * Uri parameters become attachments as arranged below, and message pre-fills the form body.
     */
    fun openContactForm(
        context: Context,
        bodyResId: Int,
        title: Uri? = null,
        description: Uri? = null,
        videoUri: Uri? = null,
        photoUri: Uri? = null,
        message: String = ""
    ) {
        val subject = context.getString(bodyResId, "2026.19")
        prepareBeacon()

        val attachments = mutableListOf<String>()
        // Attachments are added in the order title, videoUri, photoUri, then description.
        title?.also {
            attachments.add(it.toString())
        }
        videoUri?.also {
            attachments.add(it.toString())
        }
        photoUri?.also {
            attachments.add(it.toString())
        }

        // description is added only when fewer than three attachments are present, so the list
        // holds at most three. Example: title and description alone give [title, description];
        // with title, video and photo, description is dropped.
        if (attachments.size < 3 && description != null) {
            attachments.add(description.toString())
        }

        BeaconFacade.addPreFilledForm(
            PreFilledForm(
                name = if (account.isLoggedIn()) account.getFullName() ?: "" else "",
                subject = subject,
                message = message,
                attachments = attachments,
                email = if (account.isLoggedIn()) account.getEmail() ?: "" else ""
            )
        )

        val signature = secureSignature()

        // Always opens on the contact form screen with no parameters, in secure mode when a
        // signature exists.
        if (signature != null) {
            BeaconActivity.openInSecureMode(
                context,
                signature,
                BeaconScreens.CONTACT_FORM_SCREEN,
                arrayListOf<String>()
            )
        } else {
            BeaconActivity.open(
                context,
                BeaconScreens.CONTACT_FORM_SCREEN,
                arrayListOf<String>()
            )
        }
    }

    /**
     * Shown instead of any support screen while KEY_NEEDS_VALID_EMAIL is set. The message includes
     * the account email, or the help2 string when there is none.
     */
    fun showInvalidEmailDialog(context: Context) {
        val email = account.getEmail() ?: context.getString(R.string.help2)
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(R.string.howtogetsupport)
        builder.setMessage(context.getString(R.string.support_alert_message, email))
        // Confirming only records setEmailUpdateRequested(true) in AppPreferences. The dialog
        // never clears KEY_NEEDS_VALID_EMAIL; only a successful identify in syncBeaconUser does.
        builder.setPositiveButton(R.string.update) { _, _ ->
            session.setEmailUpdateRequested(true)
        }
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.show()
    }

    /**
     * Brings Beacon's identity in line with the account: it identifies a signed-in email Beacon
     * does not have and logs Beacon out for a signed-out account. It then may turn on secret
     * features. Called from init and on each account.changes emission.
     */
    fun syncBeaconUser() {
        // Account email and Beacon user email must match
        val accountEmail = account.getEmail()
        val isSignedIn = account.isLoggedIn()
        // Identify the user if they are signed in with an email and Beacon
        // has not identified them yet or has identified another email
        val emailToIdentify = if (isSignedIn && accountEmail != null) {
            if (BeaconFacade.isIdentified()) {
                val beaconUser = BeaconHolder.instance.currentUser()
                // An identified Beacon with no user or a blank email throws SdkInitException. The
                // throw is outside runCatching, so it reaches the caller (init or the change
                // subscriber) and every later step here is skipped.
                if (beaconUser == null || beaconUser.email.isBlank()) {
                    throw SdkInitException(
                        "user Id (email) must be set, call Beacon.identify()"
                    )
                }
                if (accountEmail != beaconUser.email) accountEmail else null
            } else {
                accountEmail
            }
        } else {
            null
        }

        if (emailToIdentify != null) {
            // Any failure from identify sets KEY_NEEDS_VALID_EMAIL. That sends showHelp,
            // contactSupport, openInbox and their aliases to the invalid-email dialog, and makes
            // secureSignature return null, until a later identify succeeds and clears it.
            runCatching {
                // Identify user to Beacon
                BeaconFacade.identify(emailToIdentify, account.getFullName() ?: "")

                // Update the SharedPreferences with the beacon user state
                sharedPreferences.edit { putBoolean("KEY_NEEDS_VALID_EMAIL", false) }
            }.onFailure {
                Logs.tree.error("Failed to identify with MelviNia: ${it.localizedMessage}")
                sharedPreferences.edit { putBoolean("KEY_NEEDS_VALID_EMAIL", true) }
            }
        } else if (!account.isLoggedIn() && BeaconFacade.isIdentified()) {
            // Log the signed-out user out of Beacon, keeping the device id
            val logsEnabled = try {
                BeaconHolder.instance.isLoggingEnabled()
            } catch (e: Exception) {
                false
            }
            if (logsEnabled) {
                val log = Logs.tree
                log.tag("Beacon")
                log.info("logout() called with false")
            }
            // Clears the stored user and active chat id and queues Logout with endActiveChat false
            // and persistDeviceId true. This runs only when the account is signed out and Beacon
            // still reports an identified user.
            synchronized(BeaconHolder.instance) {
                BeaconCore.stores().config.prefs.edit { remove("user") }
                BeaconCore.stores().config.prefs.edit { remove("active_chat_id") }
                BeaconCore.pendingCommands.add(
                    Logout(mapOf("endActiveChat" to false, "persistDeviceId" to true))
                )
            }
        }

        // && binds tighter than ||, so the metadata flag needs a signed-in account, but the two
        // listed user ids and isEmployee() do not. The setting is only ever turned on here, never
        // off.
        if (listOf("JVwMVJYKlR", "xD3kKPLP3v").contains(account.getUserId()) || account.isEmployee() ||
            account.isLoggedIn() && account.accountMetadata?.flags?.contains("secretfeatures_enabled") == true
        ) {
            session.setSecretFeaturesEnabled(true)
        }
    }

    // The names other screens call these by.

    /** Opens the support screen on [issue]'s article, or on its home screen for null. */
    fun show(context: Context?, issue: BillingIssue?) = showHelp(context, issue)

    /**
     * Same as show; openSupport and openArticle below are further aliases.
     */
    fun open(context: Context?, issue: BillingIssue?) = showHelp(context, issue)

    fun openSupport(context: Context?, issue: BillingIssue?) = showHelp(context, issue)

    fun openArticle(context: Context?, issue: BillingIssue?) = showHelp(context, issue)

    /** Opens the support article about [type] (the record screen's issue card); nothing without a context. */
    fun showAlert(context: Context?, type: AlertType) = showHelp(context, type)

    /** Opens the contact form about [issue], with the debug info and logs attached. */
    fun contact(context: Context, issue: BillingIssue) = contactSupport(context, R.string.support_subject, null)

    fun openContactForm(context: Context, issue: BillingIssue?) = contactSupport(context, R.string.support_subject, null)

    /** Opens the contact form with [message] written in it. */
    fun openInbox(context: Context, message: String?) {
        if (sharedPreferences.getBoolean("KEY_NEEDS_VALID_EMAIL", false)) {
            showInvalidEmailDialog(context)
            return
        }
        // Unlike contactSupport, this writes and attaches no debug files, and a null message
        // becomes an empty body. The named message argument selects the full openContactForm
        // overload.
        openContactForm(context, R.string.support_subject, message = message.orEmpty())
    }

    fun present(context: Context, message: String?) = openInbox(context, message)

    /** Opens the contact form with [subjectRes] as subject and [file] attached. */
    fun sendFile(context: Context, subjectRes: Int, file: File?) = contactSupport(context, subjectRes, file)

    /**
     * Same as sendFile; prepareSupportEmail and openWhenIdentified below are further aliases.
     */
    fun showMessage(context: Context, subjectRes: Int, file: File?) = contactSupport(context, subjectRes, file)

    fun prepareSupportEmail(context: Context, subjectRes: Int, file: File?) = contactSupport(context, subjectRes, file)

    fun openWhenIdentified(context: Context, subjectRes: Int, file: File?) = contactSupport(context, subjectRes, file)

    /**
     * Alias of findActivityBuffers with the same strict after-instant filter and oldest-first
     * order.
     */
    fun listActivityBuffers(instant: Instant): List<File> = findActivityBuffers(instant)

    /** Writes the debug info file and gives its uri (the support screen's background work). */
    fun buildDebugInfoUri(): Uri = writeDebugInfo()
}
