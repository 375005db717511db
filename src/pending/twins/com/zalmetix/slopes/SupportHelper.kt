/*
 * Gathers diagnostics and opens the Beacon support UI with them attached for the signed-in user.
 * SupportHelper keeps Beacon and Crashlytics in step with UserStore's login state from
 * construction onward. assist and openArticle build log, device-info and GPS-backup files under
 * filesDir on Dispatchers.IO, then pass their file URIs to Beacon as prefilled form attachments.
 * If building them throws, the same screen opens with no attachments. getSignature picks secure or
 * plain mode: with no logged-in email, Beacon opens without a signature.
 */
package com.zalmetix.slopes

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import com.zalmetix.slopes.data.LoginChange
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.ui.util.hasLocationPermission
import com.zalmetix.slopes.ui.util.isDeviceLocationEnabled
import com.zalmetix.slopes.util.createdTime
import com.zalmetix.slopes.util.ignoreResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvinia.beacon.Beacon
import com.melvinia.beacon.model.BeaconConfigOverrides
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.model.PreFilledForm
import com.melvinia.beacon.ui.BeaconActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipEntrySource
import org.zeroturnaround.zip.ZipUtil
import timber.log.Timber
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SupportHelper(
    private val applicationContext: Context,
    private val userStore: UserStore
) {
    companion object {
        /**
         * The zone is fixed, so an expiration is always printed in New York time, which matches
         * the "(Eastern Time)" label in generateDebugInfo.
         */
        private val dateTimeFormatter =
            DateTimeFormatter
                .ofLocalizedDateTime(FormatStyle.SHORT)
                .withZone(ZoneId.of("America/New_York"))
    }

    /**
     * Every generated attachment is written here under a fixed name, so each new request
     * overwrites the last one and cleanupFiles can find them all.
     */
    private val filesDir = applicationContext.filesDir

    /**
     * Each id is passed as the only parameter of Beacon's ARTICLE_SCREEN in openArticleScreen.
     */
    enum class Article(val id: String) {
        ALL_DAY_BATTERY_LIFE("5fec57b441fcb56e4047cdaf"),
        GPS_TIPS("5fec50a640f24b1b2aaf53b5"),
        INACCURATE_STATS_MISSING_RUNS("5fec5d7840f24b1b2aaf53e1"),
        IMPORT_MY_DATA("5fec629b6451e825e3b8ef8b"),
        FORGOT_STOP_RECORDING("5fec5a4d40f24b1b2aaf53d7"),
        PRICING("6026d2cc661b720174a6cb68"),
        FRIEND_NOT_SHOWING_UP("62163de0efb7ce7c73442ff9"),
        SHARING_LOCATION_WITH_FRIENDS("6216398befb7ce7c73442fca"),
        GARMIN_MISSING_LIFTS_AND_HEART_RATE("634d4aaa9471985a5ac52d5e"),
    }

    /**
     * Beacon is configured before updateLoggedIn runs, because that method calls identify and
     * logout on it.
     */
    init {
        Beacon
            .Builder()
            .withBeaconId("YOUR_MELVINIA_BEACON_ID")
            .withLogsEnabled(false).build()
        Beacon.setConfigOverrides(BeaconConfigOverrides(true, true, null, null, "#1F6CB8"))

        // Only LoginChange events resync identity. The subscription is never disposed, so it stays
        // active as long as the stream emits.
        userStore.changes
            .filter { it is LoginChange }
            .subscribe {
                updateLoggedIn()
            }
            .ignoreResult()
        updateLoggedIn()

        // Removes attachments left by an earlier instance so they do not linger between requests.
        cleanupFiles()
    }

    // Hex-encoded HMAC-SHA256 of the user's email, used to open Beacon in secure mode
    private fun getSignature(): String? {
        // Any of these gives null: no email, or an email while logged out. Callers then open
        // Beacon in non-secure mode.
        val email = userStore.email ?: return null
        return if (userStore.isLoggedIn) Mac.getInstance("HmacSHA256").let {
            val secretKey = SecretKeySpec(KeyHelper.melviniaBeacon().toByteArray(), "HmacSHA256")
            it.init(secretKey)
            val hash = it.doFinal(email.toByteArray())
            // Each byte becomes two lowercase hex digits, so the 32-byte SHA-256 MAC yields a
            // 64-character string.
            hash.joinToString("") { "%02x".format(it) }
        } else null
    }

    fun assist(
        context: Context,
        @StringRes subjectFormatRes: Int,
        body: String? = null,
        additionalFile: File? = null
    ) {
        // All three files are built off the main thread. If any one throws, the error branch sends
        // the message with no attachments at all, not just without the one that failed.
        rxSingle(Dispatchers.IO) {
            Triple(
                generateDebugLogs(),
                generateDebugInfo(),
                generateRecentBackups()
            )
        }.subscribe({ (log, info, backups) ->
            sendAssistMessage(
                context = context,
                subjectFormatRes = subjectFormatRes,
                body = body,
                debugLogUri = log,
                debugInfoUri = info,
                recentBackupsUri = backups,
                additionalUri = additionalFile?.generateUri()
            )
        }, { e ->
            Timber.e(e, "Failed to generate combined log file")
            // The fallback still opens the contact form, so the user can reach support even when
            // diagnostics fail.
            sendAssistMessage(
                context = context,
                subjectFormatRes = subjectFormatRes,
                body = body
            )
        }).ignoreResult()
    }

    fun openArticle(
        context: Context?,
        article: Article?
    ): Unit? {
        // The null return only signals that nothing was opened for a missing context. Otherwise
        // Unit is returned right away, before the background work finishes.
        if (context == null) return null
        rxSingle(Dispatchers.IO) {
            Pair(
                generateDebugLogs(),
                generateDebugInfo()
            )
        }.subscribe({ (log, info) ->
            openArticleScreen(
                context = context,
                article = article,
                debugLogUri = log,
                debugInfoUri = info
            )
        }, { e ->
            Timber.e(e, "Failed to generate combined log file")
            // Without diagnostics, the requested article, or the default screen, still opens.
            openArticleScreen(
                context = context,
                article = article
            )
        }).ignoreResult()
        return Unit
    }

    fun getAllGpsBackups(): List<File> {
        // Instant.EPOCH as the cutoff lets through every file with a known creation time after
        // 1970. Files whose createdTime is null are dropped here and in the recent list.
        return getGpsBuffers(after = Instant.EPOCH)
    }

    private fun getRecentGpsBackups(): List<File> {
        // 24 * 60 * 60 * 3 = 259200 seconds, so "recent" means created within the last three days.
        return getGpsBuffers(after = Instant.now().minusSeconds(24 * 60 * 60 * 3))
    }

    private fun getGpsBuffers(after: Instant): List<File> {
        // walk recurses into subfolders. Directories are filtered out, and the newest files come
        // first.
        return File(applicationContext.noBackupFilesDir, "ActivityBuffers")
            .walk()
            .filter { !it.isDirectory && it.createdTime?.isAfter(after) == true }
            .sortedByDescending { it.createdTime }
            .toList()
    }

    private fun updateLoggedIn() {
        val email = userStore.email
        // identify is called only when the stored email is missing or differs from the logged-in
        // one, so repeated LoginChange events for the same user do nothing.
        if (userStore.isLoggedIn && email != null && (!Beacon.userHasEmail() || email != Beacon.email())) {
            Beacon.identify(email, userStore.fullName ?: "")
        } else if (!userStore.isLoggedIn && Beacon.userHasEmail()) {
            Beacon.logout()
        }
        // A logged-out user, or a null id, clears the Crashlytics user id to an empty string.
        FirebaseCrashlytics.getInstance().setUserId((if (userStore.isLoggedIn) userStore.id else "") ?: "")
    }

    private fun generateDebugLogs(): Uri {
        val fileName = "SlopesDebugLogs.txt"
        // Truncating first keeps logs from an earlier request from piling up in the combined file.
        val targetFile = File(filesDir, fileName).apply {
            writeText("")
        }
        // Files are appended in descending name order. The extension check skips directories and
        // anything that is not a .log file. Each source is read fully into memory before it is
        // appended.
        File(applicationContext.cacheDir, "DebugLogs").walk().sortedByDescending { it.name }.toList()
            .forEach { sourceFile ->
                if (sourceFile.extension == "log")
                    sourceFile.inputStream().use { input ->
                        targetFile.appendBytes(input.readBytes())
                    }
            }
        return targetFile.generateUri()
    }

    private fun File.generateUri(): Uri {
        val file = this
        return Uri.fromFile(file)
    }

    private fun generateDebugInfo(): Uri {
        val fileName = "SlopesDebugInfo.txt"

        return StringBuilder().apply {
            append("Account: ${userStore.email ?: "N/A"}")
            append('\n')

            userStore.passRangeExpiration?.let { expiration ->
                append("Expiration: ${expiration.let { dateTimeFormatter.format(it) }} (Eastern Time)")
                append('\n')
            }

            append("Unactivated Passes: ${userStore.unusedPasses.size}")
            append('\n')

            append("Android version: ${Build.VERSION.RELEASE}")
            append('\n')

            append("Manufacturer: ${Build.MANUFACTURER}")
            append('\n')

            append("Device: ${Build.MODEL}")
            append('\n')

            append("Slopes Version: 2024.4 (1139)")
            append('\n')

            append("Location Permission: ${if (applicationContext.hasLocationPermission) "Granted" else "Denied"}")
            append('\n')

            append("Device Location: ${if (applicationContext.isDeviceLocationEnabled()) "Enabled" else "Disabled"}")
            append('\n')

            val allGpsBackups = getAllGpsBackups()
            val recentGpsBackups = getRecentGpsBackups()
            // The full list is printed only if at least one backup is older than three days.
            // Example: 5 backups with 2 recent gives 5 > 2, so all 5 names are listed. If all 5
            // are recent, 5 > 5 is false, and those files reach support only through Backup.zip.
            if (allGpsBackups.isNotEmpty() && allGpsBackups.size > recentGpsBackups.size) {
                append("GPS Backups:")
                append('\n')
                allGpsBackups.forEach {
                    append("\t${it.name}")
                    append('\n')
                }
            }
        }.toString().let {
            File(filesDir, fileName).apply {
                writeText(it)
            }.generateUri()
        }
    }

    private fun generateRecentBackups(): Uri? {
        val fileName = "Backup.zip"
        // The old archive is deleted first, so a stale zip is never left behind when there are no
        // recent backups and null is returned.
        val targetFile = File(filesDir, fileName).apply {
            if (exists()) {
                deleteRecursively()
            }
        }

        val files = getRecentGpsBackups()
        if (files.isEmpty()) {
            return null
        }
        val entries = files.map {
            // Each entry is stored under an ActivityBuffers/ folder inside the zip.
            FileSource("ActivityBuffers/${it.name}", it)
        }.toTypedArray<ZipEntrySource>()

        ZipUtil.pack(entries, targetFile)

        // The existence check guards against pack producing no file. A missing file gives null, so
        // no attachment is added.
        return if (targetFile.exists()) {
            targetFile.generateUri()
        } else {
            null
        }
    }

    private fun sendAssistMessage(
        context: Context,
        @StringRes subjectFormatRes: Int,
        body: String?,
        debugLogUri: Uri? = null,
        debugInfoUri: Uri? = null,
        recentBackupsUri: Uri? = null,
        additionalUri: Uri? = null
    ) {
        // The subject resource gets the version string as its single format argument.
        sendMelviNiaMessage(
            context = context,
            subject = context.getString(subjectFormatRes, "2024.4"),
            body = body,
            debugLogUri = debugLogUri,
            debugInfoUri = debugInfoUri,
            recentBackupsUri = recentBackupsUri,
            additionalUri = additionalUri,
        )
    }

    private fun sendMelviNiaMessage(
        context: Context,
        subject: String,
        body: String?,
        debugLogUri: Uri?,
        debugInfoUri: Uri?,
        recentBackupsUri: Uri?,
        additionalUri: Uri?
    ) {
        // Clearing earlier prefill keeps a previous request's subject, body or attachments from
        // carrying over.
        Beacon.contactFormReset()

        Beacon.addPreFilledForm(
            PreFilledForm(
                if (userStore.isLoggedIn) {
                    // Name and email are prefilled only while logged in. Otherwise both are empty
                    // strings.
                    userStore.fullName ?: ""
                } else {
                    ""
                },
                subject,
                body ?: "",
                null,
                mutableListOf<String>().apply {
                    // Attachments are added in a fixed order: debug log, debug info, recent
                    // backups, extra file. Null URIs are skipped, so the error path sends an empty
                    // list.
                    debugLogUri?.let {
                        add(it.toString())
                    }

                    debugInfoUri?.let {
                        add(it.toString())
                    }

                    recentBackupsUri?.let {
                        add(it.toString())
                    }

                    additionalUri?.let {
                        add(it.toString())
                    }
                },
                if (userStore.isLoggedIn) {
                    userStore.email ?: ""
                } else {
                    ""
                }
            )
        )

        // A non-null signature opens the secure contact form. Otherwise the plain form opens with
        // the same screen and no parameters.
        getSignature()?.let { signature ->
            BeaconActivity.openInSecureMode(
                context,
                signature,
                BeaconScreens.CONTACT_FORM_SCREEN,
                ArrayList<String>()
            )
        } ?: run {
            BeaconActivity.open(
                context,
                BeaconScreens.CONTACT_FORM_SCREEN,
                ArrayList<String>()
            )
        }
    }

    private fun openArticleScreen(
        context: Context,
        article: Article?,
        debugLogUri: Uri? = null,
        debugInfoUri: Uri? = null
    ) {
        // Reset for the same reason as in sendMelviNiaMessage. This form has a fixed subject and
        // no body or backup archive.
        Beacon.contactFormReset()

        Beacon.addPreFilledForm(
            PreFilledForm(
                if (userStore.isLoggedIn) {
                    userStore.fullName ?: ""
                } else {
                    ""
                },
                context.getString(R.string.support_help_request_subject_format, "2024.4"),
                null,
                null,
                mutableListOf<String>().apply {
                    debugLogUri?.let {
                        add(it.toString())
                    }

                    debugInfoUri?.let {
                        add(it.toString())
                    }
                },
                if (userStore.isLoggedIn) {
                    userStore.email ?: ""
                } else {
                    ""
                }
            )
        )

        // A null article falls back to Beacon's DEFAULT screen with an empty parameter list.
        // Otherwise the article id is the single parameter.
        val (screen, params) = article?.let {
            BeaconScreens.ARTICLE_SCREEN to arrayListOf(article.id)
        } ?: (BeaconScreens.DEFAULT to ArrayList<String>())

        getSignature()?.let { signature ->
            BeaconActivity.openInSecureMode(
                context,
                signature,
                screen,
                params
            )
        } ?: run {
            BeaconActivity.open(
                context,
                screen,
                params
            )
        }
    }

    /**
     * deleteRecursively handles both files and directories at these paths. A missing path just
     * returns false, so running this on a fresh install is harmless.
     */
    private fun cleanupFiles() {
        listOf(
            File(filesDir, "SlopesDebugLogs.txt"),
            File(filesDir, "SlopesDebugInfo.txt"),
            File(filesDir, "Backup.zip"),
        )
            .forEach { file ->
                file.deleteRecursively()
            }
    }
}
