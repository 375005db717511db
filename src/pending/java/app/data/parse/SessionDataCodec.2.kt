// Parked from app.data.parse.SessionDataCodec: what the served libraries hold, not the app. The
// class header named Crashlytics' settings transform, stack-trace trimmer and logger (as
// ContinentBounds, LogSink, DataSyncer, TraceTrimmer), whose members follow; the companion held
// okio's ByteString factories (decodeHex, encodeUtf8, toByteString; okio's String.decodeHex(),
// String.encodeUtf8() and ByteArray.toByteString() do the same). Verbatim from the first commit.
//class SessionDataCodec() : ContinentBounds, LogSink, DataSyncer, TraceTrimmer {
//import activitytype.ActivityTypeArgs
//import activitytype.ActivityTypeRequest
//import app.bridge2.ViewModelUtils
//import app.friends.FriendMenuAction
//import app.friends.QrCodeArgs
//import app.friends.QrCodeDialogFragment
//import app.host.HostLogger
//import app.export2.CapturedPhoto
//import app.location.LocationFix
//import app.location.LocationUtils
//import app.slopes.util.SlopesUtils
//import appauth.AppAuthLogger
//import bytestring.ActivityMapping2
//import bytestring.ByteChecks
//import bytestring.GuideCallback
//import bytestring.Permission2
//import collectionutil.SetFactory
//import com.zalmetix.slopes.location.LocationCoordinate2D
//import com.zalmetix.slopes.vo.ActivityType
//import featureflags.FeatureFlags
//import hexcodec.HexDigits
//import logging.LogSink
//import org.json.JSONObject
//import syncing.DataSyncer
//import textutil.SettingsSource
//import textutil.StringUtils
//import tracing.TraceTrimmer
//    override fun log(message: String) {
//        HostLogger.instance.log(4, message, null)
//    }
//
//    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement> {
//        // A trace of up to 1024 elements is returned as is. For 1500 elements the result holds
//        // indices 0–511 and 988–1499.
//        val limit = 1024
//        if (elements.size <= limit) {
//            @Suppress("UNCHECKED_CAST")
//            return elements as Array<StackTraceElement>
//        }
//        // Keep the first and the last half of an oversized trace
//        @Suppress("UNCHECKED_CAST")
//        return Array<StackTraceElement?>(limit) { i ->
//            if (i < limit / 2) elements[i] else elements[elements.size - limit + i]
//        } as Array<StackTraceElement>
//    }
//
//    override fun parseSettings(settingsSource: SettingsSource, settings: JSONObject): Activity4 {
//        settings.optInt("settings_version", 0)
//
//        // Missing keys fall back to these defaults: 3600 s cache, rate 10.0, base 1.2, step 60 s.
//        val cacheDuration = settings.optInt("cache_duration", 3600)
//        val onDemandUploadRate = settings.optDouble("on_demand_upload_rate_per_minute", 10.0)
//        val onDemandBackoffBase = settings.optDouble("on_demand_backoff_base", 1.2)
//        val onDemandStepSeconds = settings.optInt("on_demand_backoff_step_duration_seconds", 60)
//
//        // Without "session", an empty object is read, so the limit defaults to 8.
//        val sessionConfig = if (settings.has("session")) {
//            AppAuthLogger(
//                settings.getJSONObject("session").optInt("max_custom_exception_events", 8),
//                false
//            )
//        } else {
//            AppAuthLogger(
//                JSONObject().optInt("max_custom_exception_events", 8),
//                false
//            )
//        }
//
//        // getJSONObject throws JSONException when "features" is absent.
//        val featuresJson = settings.getJSONObject("features")
//        val featureFlags = FeatureFlags(
//            featuresJson.optBoolean("collect_reports", true),
//            featuresJson.optBoolean("collect_anrs", false),
//            featuresJson.optBoolean("collect_build_ids", false)
//        )
//
//        // Without "expires_at", expiry is now plus cacheDuration seconds, so 3600 gives 3,600,000
//        // ms. The 1000L multiplier makes the product a Long, so it cannot overflow Int.
//        val expiresAt = if (settings.has("expires_at")) {
//            settings.optLong("expires_at")
//        } else {
//            System.currentTimeMillis() + cacheDuration * 1000L
//        }
//
//        return Activity4(expiresAt, sessionConfig, featureFlags, onDemandUploadRate, onDemandBackoffBase, onDemandStepSeconds)
//    }
//
//        fun decodeHex(hexString: String): ActivityMapping2 {
//            // Odd lengths are rejected. Each pair of characters makes one byte, high digit first,
//            // so "1f" gives 31.
//            if (hexString.length % 2 != 0) {
//                throw IllegalArgumentException("Unexpected hex string: $hexString".toString())
//            }
//            val size = hexString.length / 2
//            val bytes = ByteArray(size)
//            for (i in 0 until size) {
//                val high = HexDigits.digitValue(hexString[i * 2]) shl 4
//                val low = HexDigits.digitValue(hexString[i * 2 + 1])
//                // Sums over 127 wrap when narrowed, so "ff" gives 255, which is stored as -1.
//                bytes[i] = (high + low).toByte()
//            }
//            return ActivityMapping2(bytes)
//        }
//
//        fun encodeUtf8(v: String): ActivityMapping2 {
//            val bytes = v.toByteArray(Charsets.UTF_8)
//            val byteString = ActivityMapping2(bytes)
//            // The source string is kept with the bytes.
//            byteString.text = v
//            return byteString
//        }
//
//        fun toByteString(bs: ByteArray): ActivityMapping2 {
//            val size = bs.size
//            ByteChecks.checkOffsetAndCount(bs.size.toLong(), 0L, size.toLong())
//            val copy = SetFactory.copyRange(bs, 0, size)
//            return ActivityMapping2(copy)
//        }
//
