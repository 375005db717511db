/*
 * Groups several unrelated small behaviours behind one class that implements twelve interfaces,
 * with the constructor's kind value choosing the branch in the methods that switch on it
 * (getFlagValue, C and clearList). The companion holds five shared instances with kinds 25 to 29,
 * plus static helpers that sanitise text, build a view-model provider, make default settings, draw
 * a line path and create dialog fragments with packed arguments. sanitizeUser reuses sanitizeText,
 * so user fields follow the same trimming rules and debug-only logging. The remaining overrides
 * stand alone: some do nothing, while others copy zip timestamps, shorten stack traces or test
 * dates.
 */
package androidx.lifecycle

import librarymembers.*
import app.location.parcel.SelectActivityTypeArgs
import app.location.parcel.SelectActivityTypeDialogFragment
import android.graphics.Path
import archive.ZipEntryCopier
import clock.TimeProvider
import com.zalmetix.slopes.vo.ActivityType
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.q4_2
import com.melvinia.beacon.internal.domain.model.BeaconUser
import debug.DebugMode
import features.FeatureFlags
import lists.ListCleaner
import logging.Loggers
import mapping.Mapper
import measurement.FlagRegistry
import measurement.FlagValueSource
import measurement.Identifiable
import navigation.ArgsBundles
import app.ixdaria.DeviceType
import app.ixdaria.QrCodeArgs
import app.ixdaria.QrCodeDialogFragment
import scroll.ScrollListener
import session.SessionSettings
import settings.Settings
import settings.SettingsParser
import stacktrace.StackTraceTrimmer
import viewmodel.EmptyCreationExtras
import viewmodel.ExtrasKey
import work.WorkStatus
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import org.json.JSONObject

/**
 * kind is fixed at construction and never changes, and branches test specific values, so any kind
 * a branch does not name falls into that method's else case.
 */
public class e0_2(
    @JvmField val kind: Int
) : ExtrasKey, SettingsParser, StackTraceTrimmer, ZipEntryCopier,
        com.airbnb.epoxy.G_2, com.airbnb.epoxy.j0_2,
        com.google.android.material.datepicker.d_2,
        ListCleaner, Mapper, ScrollListener, Identifiable, FlagValueSource {

    companion object {
        /**
         * DEFAULT_INSTANCE has kind 25, which getFlagValue does not name, so a call on it reads
         * the same source as kind 29.
         */
        @JvmField
        val DEFAULT_INSTANCE = e0_2(25)

        @JvmField
        val BOOLEAN_PROVIDER_A = e0_2(26)

        @JvmField
        val BOOLEAN_PROVIDER_B = e0_2(27)

        /**
         * LONG_PROVIDER (kind 28) is the one shared instance whose getFlagValue result is a Long,
         * while the other kinds return a Boolean.
         */
        @JvmField
        val LONG_PROVIDER = e0_2(28)

        @JvmField
        val BOOLEAN_PROVIDER_C = e0_2(29)


        /**
         * sanitize text
         *
         * @param input the user input
         * @param fieldName the field name (for logging)
         * @param maxLength the max length
         */
        @JvmStatic
        fun sanitizeText(
            input: String?,
            maxLength: Int,
            fieldName: String
        ): String? {
            // Null, empty and whitespace-only input all become null, so callers never receive a
            // blank string.
            return if (input.isNullOrBlank()) {
                null
            } else {
                // Text of exactly maxLength passes unchanged, and with maxLength 80 a 95-character
                // name is cut to its first 80 characters.
                if (input.length > maxLength) {
                    val message = "User $fieldName exceeds max length and will be truncated"
                    // A failure while reading the debug switch counts as disabled, so logging can
                    // never stop the sanitising.
                    val debugEnabled = try {
                        DebugMode.instance.isEnabled()
                    } catch (e: Exception) {
                        false
                    }
                    if (debugEnabled) {
                        val logger = Loggers.root
                        logger.tag("UserSanitizer")
                        logger.log(message)
                    }
                    return input.take(maxLength)
                } else {
                    input
                }
            }
        }


        @JvmStatic
        fun newViewModelProvider(
            owner: ViewModelStoreOwner,
            factory: p0_2
        ): ViewModelProvider {
            // Owners without a default factory get empty extras, so the provider can still be
            // built for any ViewModelStoreOwner.
            val defaultCreationExtras = if (owner !is HasDefaultViewModelProviderFactory) {
                EmptyCreationExtras
            } else {
                owner.defaultViewModelCreationExtras
            }
            return ViewModelProvider(owner.viewModelStore, factory, defaultCreationExtras)
        }


        /**
         * Each call builds fresh settings whose expiry is the current wall-clock time plus one
         * hour, which is 3,600,000 ms.
         */
        @JvmStatic
        fun createDefaultConfig(logger: TimeProvider): Settings {
            val listener = SessionSettings(8)
            val fetchPolicy = FeatureFlags(true, false, false)
            val expiryInMillis =
                System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
            return Settings(
                expiryInMillis,
                listener,
                fetchPolicy,
                10.0,
                1.2,
                60
            )
        }


        @JvmStatic
        fun createLinePath(
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float
        ): Path {
            // The returned path holds one straight segment from the start point to the end point.
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }


        @JvmStatic
        fun newActivityTypeFragment(activityType: ActivityType?): SelectActivityTypeDialogFragment {
            return SelectActivityTypeDialogFragment().apply {
                // A null activity type still yields arguments, with both sport type and equipment
                // type null.
                arguments = ArgsBundles.toBundle(
                    SelectActivityTypeArgs(
                        activityType?.sportType,
                        activityType?.equipmentType
                    )
                )
            }
        }

        @JvmStatic
        fun newUrlFragment(title: String?, url: String, deviceType: DeviceType, colorResId: String?): QrCodeDialogFragment {
            return QrCodeDialogFragment().apply {
                // Title, url, device type and color are packed into the fragment's arguments
                // instead of being passed to a constructor.
                arguments = ArgsBundles.toBundle(QrCodeArgs(title, url, deviceType, colorResId))
            }
        }
    }


    private fun discard(value: Any?) {
    }


    override fun onScrollProgress(
        scrollOffset: Int,
        scrollExtent: Int,
        scrollRange: Int,
        progress: Int
    ) {
        // do nothing
    }

    override fun onScrollLimit(
        scrollOffset: Int,
        scrollExtent: Int,
        scrollRange: Int,
        isMinLimit: Boolean
    ) {
        // do nothing
    }

    /**
     * Only the first element is converted, a null or empty list yields null, and any later
     * elements are ignored.
     */
    override fun apply(t: Any?): Any? {
        val list = t as List<*>?
        if (!list.isNullOrEmpty()) {
            return (list[0] as WorkStatus).toInfo()
        }
        return null

    }

    /**
     * Kinds 26 and 27 and the else case return a Boolean, and kind 28 returns a Long; kinds 25 and
     * 29 reach the else case.
     */
    override fun getFlagValue(): Any {
        return when (kind) {
            26 -> {
                val flagSource = m3_2.x.w.w as n3_2
                o3_2.b.b() as Boolean
            }

            27 -> {
                val flagSource = B3_2.x.w.w as C3_2
                D3_2.a.b() as Boolean
            }

            28 -> {
                val flags = FlagRegistry.flags
                g3_2.x.get()
                i3_2.b.b() as Long
            }

            else -> {
                val flags = FlagRegistry.flags
                val flagSource = o4_2.x.w.w as p4_2
                q4_2.a.b() as Boolean
            }
        }
    }

    override fun resolveString(first: String?, second: String?): String? {
        return null
    }


    /**
     * Kind 9 passes the parent and builder to H_2.I and then calls b with an empty list and the
     * position, while every other kind only hands parentView.c() to builder.u.
     */
    override fun C(builder: com.airbnb.epoxy.F_2, parentView: com.airbnb.epoxy.N_2, position: Int) {
        when (kind) {
            9 -> {
                com.airbnb.epoxy.H_2.I(parentView, builder)
                parentView.b(builder, null, Collections.emptyList(), position)
            }
            else -> {
                builder.u(parentView.c())
            }
        }
    }

    override fun log(message: String?) {
        // noop
    }

    /**
     * Each timestamp is copied only when the source has one, so the target keeps its own value for
     * any time the source lacks.
     */
    override fun copyAttributes(target: ZipEntry, source: ZipEntry) {
        val creationTime = source.creationTime
        if (creationTime != null) {
            target.setCreationTime(creationTime)
        }
        val lastModifiedTime = source.lastModifiedTime
        if (lastModifiedTime != null) {
            target.setLastModifiedTime(lastModifiedTime)
        }
        val lastAccessTime = source.lastAccessTime
        if (lastAccessTime != null) {
            target.setLastAccessTime(lastAccessTime)
        }
    }

    /**
     * Returns the same settings as createDefaultConfig whatever settingsJson holds, so each parse
     * gets a fresh one-hour expiry.
     */
    override fun parse(timeProvider: TimeProvider, settingsJson: JSONObject): Settings {
        return createDefaultConfig(timeProvider)
    }

    /**
     * Kind 18 leaves the argument untouched, while any other kind casts it to MutableList and
     * clears it, throwing ClassCastException for other types.
     */
    override fun clearList(it: Any) {
        when (kind) {
            18 -> {
            }
            else -> {
                val list = it as MutableList<*>
                list.clear()
            }
        }
    }


    /**
     * The limits are 80 characters for name and 60 for company and job title; those fields go
     * through sanitizeText, while the avatar has its own rule below.
     */
    fun sanitizeUser(inputUser: Any): Any {
        val user = inputUser as BeaconUser

        val sanitizedName =
            sanitizeText(
                input = user.name,
                maxLength = 80,
                fieldName = "name"
            )

        val sanitizedCompany =
            sanitizeText(input = user.company, maxLength = 60, fieldName = "company")

        val sanitizedJobTitle =
            sanitizeText(input = user.jobTitle, maxLength = 60, fieldName = "jobTitle")

        val avatar = user.avatar
        val sanitizedAvatar =
            if (avatar.isNullOrBlank()) {
                null
            } else {
                // An avatar longer than 200 characters is dropped to null rather than truncated,
                // and one of exactly 200 is kept.
                if (avatar.length > 200) {
                    val debugEnabled = try {
                        DebugMode.instance.isEnabled()
                    } catch (e: Exception) {
                        false
                    }
                    if (debugEnabled) {
                        val logger = Loggers.root
                        logger.tag("UserSanitizer")
                        logger.log("User avatar exceeds max length and will be ignored")
                    }
                    null
                } else {
                    avatar
                }
            }

        // A new user is built only when some field changed: a blank company becomes null and so
        // forces a copy, while an already valid user is returned as the same instance.
        return if (user.name != sanitizedName ||
            user.company != sanitizedCompany ||
            user.jobTitle != sanitizedJobTitle ||
            user.avatar != sanitizedAvatar
        ) {
            BeaconUser(
                user.email,
                sanitizedName,
                sanitizedCompany,
                sanitizedJobTitle,
                sanitizedAvatar,
                user.signature,
                user.customerProperties
            )
        } else {
            user
        }
    }

    /**
     * Null entries are skipped, and the loop stops at the first entry whose r check accepts date;
     * an empty or all-null list gives false.
     */
    override fun f(
        dates: List<com.google.android.material.datepicker.b_2?>,
        date: Long
    ): Boolean {
        for (dateSelector in dates) {
            if (dateSelector == null) {
                continue
            }
            if (dateSelector.r(date)) {
                return true
            }
        }

        return false
    }


    /**
     * Traces of up to 1024 frames are returned as they are, while longer ones keep the first 512
     * and the last 512 frames in a new array of 1024.
     */
    override fun trimStackTrace(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (stackTrace.size > 1024) {
            val bodyLimit = 512
            val trimmedStackTrace = arrayOfNulls<StackTraceElement>(1024)

            System.arraycopy(stackTrace, 0, trimmedStackTrace, 0, bodyLimit)
            // For a 2000-frame trace this copies source frames 1488 to 1999 into slots 512 to
            // 1023, so the middle 976 frames are left out.
            System.arraycopy(stackTrace,
                             stackTrace.size - bodyLimit,
                             trimmedStackTrace, bodyLimit, bodyLimit)
            return trimmedStackTrace
        }
        return stackTrace
    }


    /**
     * Every instance reports id 1, whatever its kind.
     */
    override fun getId() = 1


    override fun stop() {
        // no-op
    }
}
