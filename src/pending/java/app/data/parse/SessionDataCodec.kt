package app.data.parse

import activitytype.ActivityTypeArgs
import activitytype.ActivityTypeRequest
import app.bridge2.ViewModelUtils
import app.friends.FriendMenuAction
import app.friends.QrCodeArgs
import app.friends.QrCodeDialogFragment
import app.host.HostLogger
import app.export2.CapturedPhoto
import app.location.LocationFix
import app.location.LocationUtils
import app.slopes.util.SlopesUtils
import appauth.AppAuthLogger
import bytestring.ActivityMapping2
import bytestring.ByteChecks
import bytestring.GuideCallback
import bytestring.Permission2
import collectionutil.SetFactory
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActivityType
import featureflags.FeatureFlags
import hexcodec.HexDigits
import logging.LogSink
import org.json.JSONObject
import syncing.DataSyncer
import textutil.SettingsSource
import textutil.StringUtils
import tracing.TraceTrimmer

class SessionDataCodec() : ContinentBounds, LogSink, DataSyncer, TraceTrimmer {
    /**
     * The argument is ignored; this behaves like the no-argument constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(locationUtils: LocationUtils) : this()

    override fun log(message: String) {
        HostLogger.instance.log(4, message, null)
    }

    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement> {
        // A trace of up to 1024 elements is returned as is. For 1500 elements the result holds
        // indices 0–511 and 988–1499.
        val limit = 1024
        if (elements.size <= limit) {
            @Suppress("UNCHECKED_CAST")
            return elements as Array<StackTraceElement>
        }
        // Keep the first and the last half of an oversized trace
        @Suppress("UNCHECKED_CAST")
        return Array<StackTraceElement?>(limit) { i ->
            if (i < limit / 2) elements[i] else elements[elements.size - limit + i]
        } as Array<StackTraceElement>
    }

    override fun parseSettings(settingsSource: SettingsSource, settings: JSONObject): Activity4 {
        settings.optInt("settings_version", 0)

        // Missing keys fall back to these defaults: 3600 s cache, rate 10.0, base 1.2, step 60 s.
        val cacheDuration = settings.optInt("cache_duration", 3600)
        val onDemandUploadRate = settings.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = settings.optDouble("on_demand_backoff_base", 1.2)
        val onDemandStepSeconds = settings.optInt("on_demand_backoff_step_duration_seconds", 60)

        // Without "session", an empty object is read, so the limit defaults to 8.
        val sessionConfig = if (settings.has("session")) {
            AppAuthLogger(
                settings.getJSONObject("session").optInt("max_custom_exception_events", 8),
                false
            )
        } else {
            AppAuthLogger(
                JSONObject().optInt("max_custom_exception_events", 8),
                false
            )
        }

        // getJSONObject throws JSONException when "features" is absent.
        val featuresJson = settings.getJSONObject("features")
        val featureFlags = FeatureFlags(
            featuresJson.optBoolean("collect_reports", true),
            featuresJson.optBoolean("collect_anrs", false),
            featuresJson.optBoolean("collect_build_ids", false)
        )

        // Without "expires_at", expiry is now plus cacheDuration seconds, so 3600 gives 3,600,000
        // ms. The 1000L multiplier makes the product a Long, so it cannot overflow Int.
        val expiresAt = if (settings.has("expires_at")) {
            settings.optLong("expires_at")
        } else {
            System.currentTimeMillis() + cacheDuration * 1000L
        }

        return Activity4(expiresAt, sessionConfig, featureFlags, onDemandUploadRate, onDemandBackoffBase, onDemandStepSeconds)
    }

    /**
     * Reads until end of input, a blank line, or the first line with fewer than 8 fields or any
     * blank field. Later lines are never read. Field 0 is time in seconds, and fields past index 7
     * are ignored. A non-numeric field throws NumberFormatException.
     */
    fun readLocations(reader: GuideCallback): ArrayList<LocationFix> {
        val locations = ArrayList<LocationFix>()
        while (true) {
            val line = reader.readLine().orEmpty()
            if (StringUtils.isBlank(line)) break
            val parts = StringUtils.splitOn(line, ',')
            val location = if (parts.isEmpty() || parts.size < 8 || parts.any { StringUtils.isBlank(it) }) {
                null
            } else {
                val time = SlopesUtils.secondsToInstant(java.lang.Double.parseDouble(parts[0]))
                val coordinate = LocationCoordinate2D(
                    java.lang.Double.parseDouble(parts[1]),
                    java.lang.Double.parseDouble(parts[2])
                )
                // Fields go in the order 3, 7, 6, 4, then a fixed 0.0, then 5.
                LocationUtils.createLocation(
                    coordinate,
                    java.lang.Double.parseDouble(parts[3]),
                    java.lang.Double.parseDouble(parts[7]),
                    java.lang.Double.parseDouble(parts[6]),
                    java.lang.Double.parseDouble(parts[4]),
                    0.0,
                    java.lang.Double.parseDouble(parts[5]),
                    time
                )
            }
            if (location == null) break
            locations.add(location)
        }
        return locations
    }

    companion object {
        fun decodeHex(hexString: String): ActivityMapping2 {
            // Odd lengths are rejected. Each pair of characters makes one byte, high digit first,
            // so "1f" gives 31.
            if (hexString.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hexString".toString())
            }
            val size = hexString.length / 2
            val bytes = ByteArray(size)
            for (i in 0 until size) {
                val high = HexDigits.digitValue(hexString[i * 2]) shl 4
                val low = HexDigits.digitValue(hexString[i * 2 + 1])
                // Sums over 127 wrap when narrowed, so "ff" gives 255, which is stored as -1.
                bytes[i] = (high + low).toByte()
            }
            return ActivityMapping2(bytes)
        }

        fun encodeUtf8(v: String): ActivityMapping2 {
            val bytes = v.toByteArray(Charsets.UTF_8)
            val byteString = ActivityMapping2(bytes)
            // The source string is kept with the bytes.
            byteString.text = v
            return byteString
        }

        /**
         * A null type leaves both the sport and equipment type null.
         */
        fun buildActivityTypeRequest(type: ActivityType?): ActivityTypeRequest {
            val fragment = ActivityTypeRequest()
            fragment.setArguments(
                ViewModelUtils.wrap(
                    ActivityTypeArgs(
                        type?.sportType,
                        type?.equipmentType
                    )
                )
            )
            return fragment
        }

        fun buildLinkRequest(
            title: String?,
            url: String,
            type: FriendMenuAction,
            callback: String?
        ): QrCodeDialogFragment {
            val fragment = QrCodeDialogFragment()
            fragment.setArguments(ViewModelUtils.wrap(QrCodeArgs(title, url, type, callback)))
            return fragment
        }

        fun toByteString(bs: ByteArray): ActivityMapping2 {
            val size = bs.size
            ByteChecks.checkOffsetAndCount(bs.size.toLong(), 0L, size.toLong())
            val copy = SetFactory.copyRange(bs, 0, size)
            return ActivityMapping2(copy)
        }

        /**
         * Stops at end of input or at the first line without exactly 8 fields, so a ninth field
         * also ends reading. Blank fields are allowed. Field 0 is the time in seconds and field 7
         * is the filename.
         */
        fun readRecords(reader: Permission2): ArrayList<CapturedPhoto> {
            val photos = ArrayList<CapturedPhoto>()
            while (true) {
                val line = reader.readLine()
                val photo = if (line == null) {
                    null
                } else {
                    val parts = StringUtils.splitOn(line, ',')
                    if (parts == null || parts.size != 8) {
                        null
                    } else {
                        val time = SlopesUtils.secondsToInstant(java.lang.Double.parseDouble(parts[0]))
                        val filename = parts[7]
                        CapturedPhoto(filename, time)
                    }
                }
                if (photo == null) break
                photos.add(photo)
            }
            return photos
        }

        /**
         * A CharSequence is returned as is, and anything else goes through toString.
         */
        fun toCharSequence(v: Any): CharSequence {
            return if (v is CharSequence) v else v.toString()
        }
    }
}
