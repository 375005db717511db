/*
 * Defines an abstract base whose subclasses build Typeface objects and receive state setters, and
 * whose companion object gathers stateless helpers used across the app. The class chooses the
 * closest font by weight and italic score, and it can load a typeface from a resource copied to a
 * temporary file. The helpers cover several areas: resort map membership checks, localized names
 * and area lists, leaderboard rows, HTTP charset, date and cache-header parsing, confetti
 * emission, wrap-around float interpolation, credential parsing from a Bundle, elevation
 * propagation, and icon and label lookups by enum. No helper keeps state of its own, although
 * navigatorNameOf writes to a shared cache in NavigatorProvider.
 */
package app.slopes.format

import librarymembers.*
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.EditText
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.vo.EventLeaderboard
import com.zalmetix.slopes.vo.EventLeaderboardRow
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.play_billing.L1_2
import app.model2.LanguageManager
import app.model2.StatType
import core.resolveName
import corners.ShapeStrategy
import credentialerrors.CredentialNoneException
import credentialparsing.FrameworkParsingException
import app.core.BaseHost
import credentialtypes.GoogleCredentialPayload
import credentialtypes.PasswordCredential
import credentialtypes.PublicKeyCredentialPayload
import app.beacon.session.DebugFlags
import descriptors.XmlDescriptor
import emitters.EmitterConfig
import floats.FloatMapping
import fontfiles.FontFileUtils
import fontresources.FragmentHost
import fonts.FontResult
import fontstyles.FontStyleExtractor
import geo.LocationFix
import app.altitude.LocationSample
import geo.ScreenBounds
import geometry.FloatMath
import http.CacheEntry
import http.LogFormatter
import http.NetworkResponse
import leaderboard.TripActivity
import logging.Logger
import app.model.Hemisphere
import model.SignalQuality
import app.model.SnowCondition
import app.callbacks.NavigatorName
import navigation.NavigatorProvider
import nl.dionsegijn.konfetti.xml.KonfettiView
import org.json.JSONObject
import particles.ParticlePosition
import particles.ParticleRotation
import particles.Party
import particles.PartySystem
import particleshapes.ParticleShape
import particleshapes.ParticleShapes
import particleshapes.ParticleSize
import app.resort.ResortInfoCurrent
import app.resort.map.ActivityKind
import app.resort.map.Base
import app.resort.map.Building
import app.resort.map.ClosedMapStatus
import app.resort.map.ClosedStatus
import app.resort.map.Gate
import app.resort.map.HoldStatus
import app.resort.map.LiftStructure
import renrivia.MapStatus
import app.resort.map.Node
import app.resort.map.OpenMapStatus
import renrivia.OpenMapStatusAlt
import renrivia.OpenStatus
import app.resort.map.ParkInfo
import app.resort.map.Partial
import app.resort.map.PartialCorrected
import app.resort.map.RelationFeature
import app.resort.map.RentalKind
import app.resort.map.ResolvedMapping
import app.resort.map.ResortRouteEvent
import app.resort.map.ScheduledStatus
import app.resort.map.UnknownStatus
import app.activity3.Resort
import app.activity2.SeasonDates
import shape.CutCornerShapeStrategy
import app.security.DefaultShapeStrategy
import shape.ElevatedShapeDrawable
import units.Measurement
import xmlnames.XmlNameResolver
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Month
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import javax.xml.namespace.QName
import kotlin.math.roundToInt

/**
 * Subclasses provide the font factories and the state setters. The kind value chosen at
 * construction decides whether instances use class-name-based hashCode and toString or the
 * inherited ones.
 */
abstract class FilterLabels {
    /**
     * Set once by either constructor. Only the value 6 changes behaviour, in hashCode and
     * toString.
     */
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Instances built without arguments get kind 12, so they keep the inherited hashCode and
     * toString.
     */
    constructor() {
        kind = 12
        ConcurrentHashMap<Any, Any>()
    }

    abstract fun setInternalMode(mode: Int)

    /**
     * Scores each font as twice its weight distance plus one for an italic mismatch, and keeps the
     * lowest score. For example, textStyle 3 targets weight 700 italic: a 400 italic font scores
     * 600 and a 700 upright font scores 1, so the upright 700 wins. An empty array returns null.
     */
    open fun findBestFontMatch(
        fontInfos: Array<FontResult>,
        textStyle: Int
    ): FontResult? {
        FontStyleExtractor(16)
        // Bit 0 of textStyle selects bold (700) and bit 1 selects italic. Any other bits are
        // ignored.
        val targetWeight = if (textStyle and 1 == 0) 400 else 700
        val targetItalic = textStyle and 2 != 0
        var best: FontResult? = null
        var bestScore = Int.MAX_VALUE
        for (font in fontInfos) {
            // Weight distance counts double, a mismatched italic flag adds one
            val score = Math.abs(font.weight - targetWeight) * 2 + (if (font.italic == targetItalic) 0 else 1)
            // The comparison is strict, so when two fonts tie on score the earlier one in the
            // array is kept.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    abstract fun createFromFontInfo(
        context: Context,
        variationSettings: Array<FontResult>,
        fontWeight: Int
    ): Typeface?

    abstract fun createFromResourceEntries(
        context: Context,
        entry: FragmentHost,
        resources: Resources,
        style: Int,
    ): Typeface?

    open fun createFromFontInfoWithFallback(style: Int, context: Context, fonts: List<*>): Typeface? {
        // The base version always throws. Only a subclass that overrides it can be called on this
        // path.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Copies the resource with the given id into a temporary file and loads the typeface from that
     * path. The path and style parameters are not read here.
     */
    open fun createFromResourcesFontFile(
        context: Context,
        resources: Resources,
        id: Int,
        path: String,
        style: Int,
    ): Typeface? {
        // Returns null when no temporary file can be obtained. Nothing is created in that case, so
        // there is nothing to delete.
        val file: File = FontFileUtils.getTempFile(context) ?: return null
        try {
            // A failed copy returns null. The finally block still removes the partly written file.
            if (!FontFileUtils.copyToFile(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            // Runs on every exit once the file exists, including after a successful load. The
            // temporary file therefore never outlives the call.
            file.delete()
        }
    }

    abstract fun isReady(): Boolean

    abstract fun setFontWeight(fontWeight: Int)
    abstract fun setLoading(isLoading: Boolean)
    abstract fun resetState()
    abstract fun setVisibleState(visible: Boolean)

    /**
     * With kind 6 the hash comes from the class's simple name. All instances of one subclass then
     * hash alike, which matches toString.
     */
    override fun hashCode(): Int =
        when (kind) {
            6 -> toString().hashCode()
            else -> super.hashCode()
        }

    override fun toString(): String =
        when (kind) {
            // KClass.simpleName is null for anonymous classes, so an anonymous subclass with kind
            // 6 throws here.
            6 -> this::class.simpleName!!
            else -> super.toString()
        }

    companion object {
        fun resolveXmlQName(
            resolver: XmlNameResolver,
            descriptor: XmlDescriptor,
        ): QName {
            // An explicit qName on the name holder wins. Otherwise the resolver builds one from
            // the holder and the element's namespace.
            val holder = descriptor.name.holder
            return holder.qName ?: resolver.resolve(holder, descriptor.element.namespace)
        }
        fun hasTrail(
            mapping: ResolvedMapping,
            route: ResortRouteEvent,
        ): Boolean {
            // Membership is decided by id only, so a route whose id is in the mapping's trails
            // counts even if its other fields differ. hasBuilding, hasSkiArea and hasFeature
            // follow the same rule against their own lists.
            return mapping.trails.any { it.id == route.id }
        }

        /**
         * Builds a single Party from fixed colours, sizes and shapes plus the caller's angle,
         * spread, position, lifetime, rate and delay. It adds the Party to the view's systems and
         * requests a redraw.
         */
        fun emitConfetti(
            view: KonfettiView,
            angle: Int,
            spread: Int,
            position: ParticlePosition,
            timeToLive: Long,
            particlesPerSecond: Int,
            startDelay: Int,
        ) {
            val colors =
                listOf(
                    Color.argb(255, 242, 102, 68),
                    Color.argb(255, 255, 198, 91),
                    Color.argb(255, 122, 198, 163),
                    Color.argb(255, 76, 193, 216),
                    Color.argb(255, 147, 99, 140),
                )

            val sizes = listOf(
                ParticleSize(
                    10,
                    5f,
                ), ParticleSize(12, 6f)
            )

            val unit = TimeUnit.MILLISECONDS
            val emitter = EmitterConfig()
            // Converting from milliseconds to milliseconds leaves 300, so the emitter runs for 300
            // ms.
            emitter.emittingTime = unit.convert(300L, unit)
            // This is the reciprocal of the particle rate; for example, 50 gives 0.02. A rate of 0
            // gives float infinity, not an exception.
            emitter.amountPerMs = 1f / particlesPerSecond

            val shapes = listOf<ParticleShape>(ParticleShapes.CIRCLE, ParticleShapes.SQUARE)
            val rotation = ParticleRotation()

            // Particles start at speed 0, are capped at 60 and are damped by 0.9. They fade out at
            // the end of timeToLive.
            val party =
                Party(
                    angle = angle,
                    spread = spread,
                    speed = 0f,
                    maxSpeed = 60f,
                    damping = 0.9f,
                    size = sizes,
                    colors = colors,
                    shapes = shapes.map { it },
                    timeToLive = timeToLive,
                    fadeOutEnabled = true,
                    position = position,
                    delay = startDelay,
                    rotation = rotation,
                    emitter = emitter,
                )

            // The density comes from the system resources rather than the view's own context.
            // PartySystem receives it to scale the particles.
            val density =
                Resources
                    .getSystem()
                    .displayMetrics.density

            view.systems.add(PartySystem(party, density))

            // Without this the new system would not be drawn until something else invalidated the
            // view.
            view.invalidate()
        }
        /**
         * Logs only when the debug flag reads true. Any exception while reading the flag is
         * swallowed and leaves logging off.
         */
        fun logDebug(
            tag: String,
            msg: String,
        ) {
            var enabled = false
            try {
                enabled = DebugFlags.instance.isEnabled()
            } catch (e: Exception) {
            }
            if (enabled) {
                // The tag is set on the shared tree just before each message, so the tag and the
                // message must be sent in this order.
                val logger = Logger.tree
                logger.setTag(tag)
                logger.log(msg)
            }
        }
        /**
         * Width falls back in a fixed order: the view's width if positive, then the recorded
         * screen width if positive, then 1080 dp in the view's pixels, then 2160. Height uses the
         * view's positive height or else equals the width. With a null view and no screen width
         * the result is 2160 × 2160.
         */
        fun measureViewSize(view: View?): Size {
            val width =
                view?.width?.takeIf { it > 0 }
                    ?: ScreenBounds.screenWidth.takeIf { it > 0 }
                    ?: view
                        ?.resources
                        ?.let {
                            // At a display density of 2 this gives 2160 px, the same as the final
                            // fallback.
                            TypedValue
                                .applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    1080f,
                                    it.displayMetrics,
                                ).roundToInt()
                        }
                    ?: 2160
            val height =
                view?.height?.takeIf { it > 0 } ?: width
            return Size(width, height)
        }

        /**
         * Requires every value to lie in 0..1 and the sequence to drop at most once. For example,
         * 0.2, 0.6, 0.1, 0.4 passes with one drop, while 0.5, 0.2, 0.4, 0.1 fails with two.
         */
        fun validateFloatMapping(mapping: FloatMapping) {
            var inRange = true
            for (i in 0 until mapping.size) {
                val value = mapping.values[i]
                // Every value is still visited after a failure, but only the combined flag decides
                // the outcome.
                inRange = inRange && value in 0f..1f
            }
            require(inRange) { "FloatMapping - Progress outside of range: " + mapping.formatMapping() }

            // Only neighbouring pairs are compared. The step from the last value back to the first
            // is not counted as a wrap.
            val wrapCount = (1 until mapping.size).count { i -> mapping.valueAt(i) < mapping.valueAt(i - 1) }
            require(wrapCount <= 1) { "FloatMapping - Progress wraps more than once: " + mapping.formatMapping() }
        }
        /**
         * Maps one event leaderboard row to a TripActivity. The row is marked as the current
         * user's when the participant's id equals meUser's id; with no meUser the comparison is
         * made against null.
         */
        fun buildLeaderboardRow(
            row: EventLeaderboardRow,
            meUser: OnlineFriend?,
            leaderboardData: EventLeaderboard,
        ): TripActivity {
            val isMe = row.participant.id == meUser?.id
            // An unrecognised metric falls back to runs rather than failing.
            val statType = eventLeaderboardMetricOf(leaderboardData) ?: StatType.RUNS
            val value = row.value

            // A missing rank becomes 0. Only distance values are scaled, by 1000; for example, 2.5
            // becomes 2500.
            return TripActivity(
                user = row.participant,
                isMe = isMe,
                statType = statType,
                rank = row.rank ?: 0,
                value = if (statType == StatType.TOTAL_DISTANCE) value * 1000 else value
            )
        }
        /**
         * The position is preferred. Without one, the rank is used only when seed is not this
         * row's participant, so the seed's own row without a position gives null.
         */
        fun getFriendRank(row: EventLeaderboardRow, seed: OnlineFriend?): Int? {
            return row.position
                ?: row.rank
                    .takeIf { seed?.id != row.participant.id }
        }
        fun copyWithTranslations(
            info: ResortInfoCurrent,
            translate: (String) -> String
        ): Resort {
            // The code matches "US" in any case, but the country name must equal "United States"
            // exactly.
            val useImperial = info.countryCode.equals("US", ignoreCase = true) || info.country == "United States"
            // Only the two phone numbers pass through translate, and a null number stays null. All
            // other fields are copied unchanged.
            return Resort(
                website = info.website,
                statusPage = info.statusPage,
                skiPatrolNumber = info.skiPatrolNumber?.let { translate(it) },
                generalNumber = info.generalNumber?.let { translate(it) },
                veryEasyRuns = info.veryEasyRuns,
                easyRuns = info.easyRuns,
                intermediateRuns = info.intermediateRuns,
                expertRuns = info.expertRuns,
                offPisteRuns = info.offPisteRuns,
                baseAlt = info.baseAlt,
                maxAlt = info.maxAlt,
                totalDistance = info.totalDistance,
                usesImperialUnits = useImperial,
            )
        }
        fun hasBuilding(
            mapping: ResolvedMapping,
            building: Building,
        ): Boolean {
            return mapping.buildings.any { it.id == building.id }
        }
        fun hasSkiArea(
            mapping: ResolvedMapping,
            skiAreaMetadata: ParkInfo,
        ): Boolean {
            // The park's id is checked against the mapping's walkways list.
            return mapping.walkways.any { it.id == skiAreaMetadata.id }
        }
        /**
         * Falls back to the plain name when no localized name resolves, and to an empty string
         * when the building has no name either.
         */
        fun localizedBuildingName(
            building: Building,
            languageManager: LanguageManager,
        ): String = building.localizedNames?.resolveName(building.id, languageManager) ?: building.name ?: ""

        fun hasFeature(
            mapping: ResolvedMapping,
            feature: LiftStructure,
        ): Boolean {
            return mapping.liftStructures.any { it.id == feature.id }
        }
        fun localizedAreaTagName(area: Base, languageManager: LanguageManager) =
            area.localizedNames.resolveName(area.id, languageManager)

        /**
         * The result falls back to the feature's plain name when the localized names are missing
         * or unresolved.
         */
        fun localizedFeatureName(feature: LiftStructure, languageManager: LanguageManager) =
            feature.localizedNames?.resolveName(feature.id, languageManager) ?: feature.name

        fun localizedOfTag(tag: RelationFeature, languageManager: LanguageManager) =
            tag.localizedNames.resolveName(tag.id, languageManager)

        fun localizedSubjectName(subject: Node, languageManager: LanguageManager) =
            subject.localizedNames.resolveName(subject.id, languageManager)

        fun localizedListTagName(listTag: Gate, languageManager: LanguageManager) =
            listTag.localizedNames?.resolveName(listTag.id, languageManager)

        /**
         * The result falls back to the route's own name when localization gives nothing.
         */
        fun localizedRouteName(route: ResortRouteEvent, languageManager: LanguageManager) =
            route.localizedNames?.resolveName(route.id, languageManager) ?: route.name

        /**
         * Matching is exact and case-sensitive, so "Runs" or any other string yields null.
         */
        fun eventLeaderboardMetricOf(leaderboard: EventLeaderboard): StatType? =
            when (leaderboard.metric) {
                "runs" -> StatType.RUNS
                "days" -> StatType.DAYS
                "distance" -> StatType.TOTAL_DISTANCE
                "vertical" -> StatType.TOTAL_VERTICAL
                else -> null
            }

        /**
         * Extracts the charset from the Content-Type header, if present, e.g.
         * "application/json; charset=utf-8" or "text/html; charset=UTF-8".
         *
         * If no charset is supplied, UTF-8 is used as the fallback.
         *
         * @param headers Response headers
         * @return Encoding to use when decoding the responseData
         */
        fun parseCharset(headers: Map<String?, String?>?): String? {
            // The header is found by the exact key "Content-Type". Only the parameters after the
            // first semicolon are examined. For example, "application/json; charset=utf-8" returns
            // "utf-8", and a missing header returns "utf-8" as well.
            val contentType = headers?.get("Content-Type")
            if (contentType != null) {
                val params = contentType.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (i in 1 until params.size) {
                    // Each parameter is trimmed and split on "=". A parameter without exactly one
                    // value, or whose name is not exactly "charset" (for example "Charset" or
                    // "charset "), is skipped.
                    val pair = params[i].trim { it <= ' ' }.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (pair.size == 2) {
                        if (pair[0] == "charset") {
                            return pair[1]
                        }
                    }
                }
            }

            return "utf-8"
        }

        /**
         * Parse date in RFC1123 format, and return its value as epoch milliseconds
         */
        fun parseHttpDate(dateStr: String?): Long {
            try {
                // The pattern reads weekday, day, month name, year, time and zone, using US month
                // and day names. GMT is the default zone.
                val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                format.timeZone = TimeZone.getTimeZone("GMT")
                return format.parse(dateStr).time
            } catch (e: ParseException) {
                // The values "0" and "-1" are logged only at debug level, while any other
                // unparsable value is logged as an error. Every failed parse returns 0.
                if ("0" != dateStr && "-1" != dateStr) {
                    Log.e(
                        "Volley",
                        LogFormatter.buildMessage("Unable to parse dateStr: %s, falling back to 0", dateStr),
                        e
                    )
                } else {
                    LogFormatter.d("Unable to parse dateStr: %s, falling back to 0", dateStr)
                }
                return 0
            }
        }
        /**
         * Extracts a [CacheEntry] from a [NetworkResponse].
         *
         * @param response The network response to parse headers from
         * @return a cache entry for the given response, or null if the response is not cacheable.
         */
        fun buildCacheEntry(response: NetworkResponse?): CacheEntry? {
            // The clock is read once, so both expiry times share the same base.
            val now = System.currentTimeMillis()

            // The response must be non-null. Only a missing header map makes the result
            // uncacheable before the headers are parsed.
            val headers = response!!.headers
            if (headers == null) {
                // No headers passed; this data is not cacheable.
                return null
            }

            val serverEtag: String? = headers["ETag"]

            var headerValue: String?
            headerValue = headers["Date"]
            // A missing Date header leaves serverDate at 0, which rules out the Expires-based
            // expiry below.
            val serverDate: Long = if (headerValue != null) {
                parseHttpDate(headerValue)
            } else {
                0
            }
            val headerValue1: String? = headers["Cache-Control"]
            var maxAge: Long = 0
            var staleWhileRevalidate: Long = 0
            var serverExpires: Long = 0
            var softExpire: Long = 0
            var finalExpire: Long = 0
            var mustRevalidate = false

            var hasCacheControl = false
            // Directives are split on commas and trimmed. Unrecognised directives are ignored.
            if (headerValue1 != null) {
                hasCacheControl = true
                val tokens =
                    headerValue1.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                var token: String
                for (i in tokens.indices) {
                    token = tokens[i].trim { it <= ' ' }
                    // no-cache or no-store returns null at once, even when max-age appeared
                    // earlier in the same header.
                    if (token == "no-cache" || token == "no-store") {
                        return null
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // 8 is the length of "max-age=", so "max-age=60" gives 60. An
                            // unparsable number leaves the earlier value in place.
                            maxAge = token.substring(8).toLong()
                        } catch (e: Exception) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // 23 is the length of "stale-while-revalidate=". A bad number is
                            // ignored in the same way.
                            staleWhileRevalidate = token.substring(23).toLong()
                        } catch (e: Exception) {
                        }
                    } else if (token == "must-revalidate" || token == "proxy-revalidate") {
                        // Either directive removes the stale window, so the hard expiry then
                        // equals the soft one.
                        mustRevalidate = true
                    }
                }
            }

            headerValue = headers["Expires"]
            if (headerValue != null) {
                serverExpires = parseHttpDate(headerValue)
            }
            headerValue = headers["Last-Modified"]
            var lastModified: Long = 0
            if (headerValue != null) {
                lastModified = parseHttpDate(headerValue)
            }


            // Cache-Control wins over Expires. With max-age=60 and stale-while-revalidate=30 at
            // time N, softTtl is N+60000 and ttl is N+90000; with must-revalidate, ttl is N+60000.
            // A header without max-age makes the entry stale at once.
            if (hasCacheControl) {
                softExpire = now + maxAge * 1000
                finalExpire = if (mustRevalidate)
                    softExpire
                else
                    softExpire + staleWhileRevalidate * 1000
            } else if (serverDate > 0 && serverExpires >= serverDate) {
                // Without Cache-Control the Expires header sets the soft expiration.
                softExpire = now + (serverExpires - serverDate)
                finalExpire = softExpire
            }

            // Body, ETag, timestamps, headers and extras are copied from the response into the
            // entry.
            val entry = CacheEntry()
            entry.data = response.data
            entry.etag = serverEtag
            entry.softTtl = softExpire
            entry.ttl = finalExpire
            entry.serverDate = serverDate
            entry.lastModified = lastModified
            entry.responseHeaders = headers
            entry.extras = response.extras

            return entry
        }

        /**
         * Renders each value as printable text. Quote, apostrophe, backslash and the common
         * control characters use backslash escapes, codes 32 to 126 are kept as they are, and
         * every other value becomes a backslash followed by three octal digits.
         */
        fun escapeBytes(input: Z1_2): String {
            // The capacity equals the input length, which is the minimum output size since each
            // value yields at least one character.
            val builder = StringBuilder(input.h())
            for (i in 0 until input.h()) {
                val b = input.e(i).toInt()
                when (b) {
                    '\"'.code -> builder.append("\\\"")
                    '\''.code -> builder.append("\\'")
                    '\\'.code -> builder.append("\\\\")
                    '\u0007'.code -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    // Kotlin has no \f or \v character escape, so form feed (0x0C) and vertical
                    // tab (0x0B) are matched by their codes.
                    0x0C -> builder.append("\\f")
                    '\n'.code -> builder.append("\\n")
                    '\r'.code -> builder.append("\\r")
                    '\t'.code -> builder.append("\\t")
                    0x0B -> builder.append("\\v")
                    else ->
                        if (b in 32..126) {
                            builder.append(b.toChar())
                        } else {
                            // Non-printable bytes become a three-digit octal escape.
                            builder.append('\\')
                            // For example, 200 gives digits 3, 1 and 0, producing "\310".
                            builder.append(('0'.code + ((b ushr 6) and 3)).toChar())
                            builder.append(('0'.code + ((b ushr 3) and 7)).toChar())
                            builder.append(('0'.code + (b and 7)).toChar())
                        }
                }
            }
            return builder.toString()
        }

        /**
         * Sorts case-insensitively before trimming, so leading spaces affect the order. For
         * example, [" b", "A"] sorts with " b" first, because space precedes letters, and joins to
         * "b;A".
         */
        fun joinSortedStrings(items: List<String>): String {
            return items
                .sortedWith { first: String, second: String ->
                    first.compareTo(second, ignoreCase = true)
                }.joinToString(";") { item: String -> item.trim { it <= ' ' } }
        }

        fun localizedNameOrNull(
            parkInfo: ParkInfo,
            languageManager: LanguageManager,
        ): String? =
            parkInfo.localizedNames?.resolveName(parkInfo.id, languageManager)

        /**
         * An inputType of 0 means the field accepts no text input type.
         */
        fun hasInputType(text: EditText): Boolean {
            return text.inputType != 0
        }

        /**
         * The name is taken from the shared cache in NavigatorProvider. On a miss it is read from
         * the class's NavigatorName annotation, required to be non-empty, and cached, so each
         * class is reflected on only once.
         */
        fun navigatorNameOf(navigatorClass: Class<*>): String {
            var name = NavigatorProvider.annotationNames[navigatorClass]
            if (name == null) {
                val annotation = navigatorClass.getAnnotation(NavigatorName::class.java)
                name = annotation?.value
                // The check fails with IllegalArgumentException for a missing annotation or an
                // empty value, and nothing is cached in that case.
                require(name != null && name.isNotEmpty()) {
                    "No @Navigator.Name annotation found for " + navigatorClass.simpleName
                }
                NavigatorProvider.annotationNames[navigatorClass] = name
            }
            return name!!
        }

        /**
         * The sample must actually be a LocationFix, or the cast throws ClassCastException.
         * Negative accuracy means none; above 163 means poor; above 48 up to 163 means fair; 48 or
         * below means great. For example, 50 is fair and 48 is great.
         */
        fun signalQualityOf(sample: LocationSample): SignalQuality {
            val fix = sample as LocationFix
            if (fix.horizontalAccuracy < 0.0) {
                return SignalQuality.NONE
            }
            if (fix.horizontalAccuracy > 163.0) {
                return SignalQuality.POOR
            }
            if (fix.horizontalAccuracy > 48.0) {
                return SignalQuality.FAIR
            }
            return SignalQuality.GREAT
        }

        /**
         * The when covers every ActivityKind, so a new constant will not compile until it gets a
         * branch here. UNKNOWN gives null instead of a label.
         */
        fun amenityLabel(amenity: ActivityKind, languageManager: LanguageManager): String? {
            val strings = languageManager.strings
            return when (amenity) {
                ActivityKind.BAR -> strings.getString(R.string.amenity_bar)
                ActivityKind.CAFE -> strings.getString(R.string.amenity_cafe)
                ActivityKind.RESTAURANT -> strings.getString(R.string.amenity_restaurant)
                ActivityKind.FAST_FOOD -> strings.getString(R.string.amenity_fast_food)
                ActivityKind.FOOD_COURT -> strings.getString(R.string.amenity_food_court)
                ActivityKind.CLINIC -> strings.getString(R.string.amenity_medical)
                ActivityKind.PATROL -> strings.getString(R.string.amenity_ski_patrol)
                ActivityKind.TOILETS -> strings.getString(R.string.amenity_restrooms)
                ActivityKind.SKI_SCHOOL -> strings.getString(R.string.amenity_ski_school)
                ActivityKind.LOST_AND_FOUND -> strings.getString(R.string.amenity_lost_and_found)
                ActivityKind.LOCKERS -> strings.getString(R.string.amenity_lockers)
                ActivityKind.INFORMATION -> strings.getString(R.string.amenity_information)
                ActivityKind.TICKET_OFFICES -> strings.getString(R.string.amenity_ticket_office)
                ActivityKind.UNKNOWN -> null
            }
        }

        /**
         * RENTAL and SPORT get localized labels, and OTHER gives null.
         */
        fun shopLabel(shop: RentalKind, languageManager: LanguageManager): String? {
            val strings = languageManager.strings
            return when (shop) {
                RentalKind.RENTAL -> strings.getString(R.string.shop_rental)
                RentalKind.SPORT -> strings.getString(R.string.shop_sport)
                RentalKind.OTHER -> null
            }
        }

        /**
         * Returns a fixed integer for each condition, parallel to the colour and icon lookups
         * below. A new condition needs a branch in all three.
         */
        fun snowConditionLabelRes(condition: SnowCondition): Int =
            when (condition) {
                SnowCondition.DUMPING -> 2132017423
                SnowCondition.FRESH_POWDER -> 2132017424
                SnowCondition.PACKED -> 2132017428
                SnowCondition.GROOMED -> 2132017426
                SnowCondition.GRANULAR -> 2132017425
                SnowCondition.WET -> 2132017430
                SnowCondition.ICY -> 2132017427
                SnowCondition.THIN -> 2132017429
            }

        fun snowConditionColorRes(condition: SnowCondition): Int =
            when (condition) {
                SnowCondition.DUMPING -> 2131099743
                SnowCondition.FRESH_POWDER -> 2131099744
                SnowCondition.PACKED -> 2131099748
                SnowCondition.GROOMED -> 2131099746
                SnowCondition.GRANULAR -> 2131099745
                SnowCondition.WET -> 2131099750
                SnowCondition.ICY -> 2131099747
                SnowCondition.THIN -> 2131099749
            }

        fun snowConditionIconRes(condition: SnowCondition): Int =
            when (condition) {
                SnowCondition.DUMPING -> 2131231277
                SnowCondition.FRESH_POWDER -> 2131231278
                SnowCondition.PACKED -> 2131231282
                SnowCondition.GROOMED -> 2131231280
                SnowCondition.GRANULAR -> 2131231279
                SnowCondition.WET -> 2131231284
                SnowCondition.ICY -> 2131231281
                SnowCondition.THIN -> 2131231283
            }

        // UTF-8 continuation bytes (0x80..0xBF) are -128..-65 as signed bytes.
        fun isNotContinuationByte(b: Byte): Boolean = b > -65

        /**
         * Always throws. Callers use it to report a key whose saved value is absent or of the
         * wrong type.
         */
        fun throwMissingSavedState(key: String) {
            throw IllegalArgumentException(
                "No valid saved state was found for the key '" + key +
                    "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            )
        }

        /**
         * Maps a progress x through two parallel wrap-around mappings by finding the x segment
         * that contains it and interpolating along the matching y segment. For example, with x
         * values 0 and 0.5, y values 0 and 0.25, and x = 0.25, every difference already lies in
         * 0..1, the position in the segment is 0.5 and the result is 0.125.
         */
        fun linearMap(xValues: FloatMapping, yValues: FloatMapping, x: Float): Float {
            require(x in 0f..1f) { "Invalid progress: $x" }
            // first throws NoSuchElementException when no segment contains x. This includes an
            // empty mapping.
            val segmentStartIndex =
                (0 until xValues.size).first {
                    val nextIndex = (it + 1) % xValues.size
                    val start = xValues.valueAt(it)
                    // The last index pairs with index 0, so the final segment closes the loop back
                    // to the first value.
                    val end = xValues.valueAt(nextIndex)
                    // A segment whose end is below its start wraps around 1
                    if (end >= start) x in start..end else x >= start || x <= end
                }
            val segmentEndIndex = (segmentStartIndex + 1) % xValues.size
            val segmentSizeX =
                FloatMath.positiveModulo(xValues.valueAt(segmentEndIndex) - xValues.valueAt(segmentStartIndex), 1f)
            val segmentSizeY =
                FloatMath.positiveModulo(yValues.valueAt(segmentEndIndex) - yValues.valueAt(segmentStartIndex), 1f)
            val positionInSegment =
                if (segmentSizeX < 0.001f) {
                    0.5f
                } else {
                    FloatMath.positiveModulo(x - xValues.valueAt(segmentStartIndex), 1f) / segmentSizeX
                }
            return FloatMath.positiveModulo(segmentSizeY * positionInSegment + yValues.valueAt(segmentStartIndex), 1f)
        }

        /**
         * Finds the node whose id equals the building's node id and pairs it with the node's
         * localized name. A null mapping or a missing node gives null.
         */
        fun nodeForBuilding(
            building: Building,
            languageManager: LanguageManager,
            mapping: ResolvedMapping?,
        ): Pair<Node, String>? {
            val node = (mapping?.nodes ?: emptyList()).firstOrNull { it.id == building.nodeId } ?: return null
            return Pair(node, localizedSubjectName(node, languageManager))
        }

        /**
         * Looks up each of the node's base ids in the mapping. Ids not found are dropped, a null
         * mapping yields an empty list, and duplicate ids give duplicate pairs. The result is
         * sorted by localized name. The other bases helpers below work the same way.
         */
        fun basesForNode(
            node: Node,
            languageManager: LanguageManager,
            mapping: ResolvedMapping?,
        ): List<Pair<Base, String>> =
            node.baseIds.mapNotNull { id ->
                (mapping?.bases ?: emptyList())
                    .firstOrNull { it.id == id }
                    ?.let { Pair(it, localizedAreaTagName(it, languageManager)) }
            }.sortedBy { it.second }

        fun basesForBuilding(
            building: Building,
            languageManager: LanguageManager,
            mapping: ResolvedMapping?,
        ): List<Pair<Base, String>> =
            (building.baseIds ?: emptyList()).mapNotNull { id ->
                (mapping?.bases ?: emptyList())
                    .firstOrNull { it.id == id }
                    ?.let { Pair(it, localizedAreaTagName(it, languageManager)) }
            }.sortedBy { it.second }

        fun basesForGate(
            gate: Gate,
            languageManager: LanguageManager,
            mapping: ResolvedMapping?,
        ): List<Pair<Base, String>> =
            gate.baseIds.mapNotNull { id ->
                (mapping?.bases ?: emptyList())
                    .firstOrNull { it.id == id }
                    ?.let { Pair(it, localizedAreaTagName(it, languageManager)) }
            }.sortedBy { it.second }

        fun basesForRoute(
            route: ResortRouteEvent,
            languageManager: LanguageManager,
            mapping: ResolvedMapping?,
        ): List<Pair<Base, String>> =
            (route.baseIds ?: emptyList()).mapNotNull { id ->
                (mapping?.bases ?: emptyList())
                    .firstOrNull { it.id == id }
                    ?.let { Pair(it, localizedAreaTagName(it, languageManager)) }
            }.sortedBy { it.second }

        fun basesForFeature(
            feature: LiftStructure,
            languageManager: LanguageManager,
            mapping: ResolvedMapping?,
        ): List<Pair<Base, String>> =
            (feature.baseIds ?: emptyList()).mapNotNull { id ->
                (mapping?.bases ?: emptyList())
                    .firstOrNull { it.id == id }
                    ?.let { Pair(it, localizedAreaTagName(it, languageManager)) }
            }.sortedBy { it.second }

        fun basesForPark(
            parkInfo: ParkInfo,
            languageManager: LanguageManager,
            mapping: ResolvedMapping?,
        ): List<Pair<Base, String>> =
            (parkInfo.baseIds ?: emptyList()).mapNotNull { id ->
                (mapping?.bases ?: emptyList())
                    .firstOrNull { it.id == id }
                    ?.let { Pair(it, localizedAreaTagName(it, languageManager)) }
            }.sortedBy { it.second }

        /**
         * Reads an int marker first. Any non-zero value means an object follows and is created by
         * the creator, while 0 yields null without reading further.
         */
        fun <T> readTypedObject(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        /**
         * The northern season starts on October 1 of the given year, and any other hemisphere
         * starts on April 1.
         */
        fun seasonStartDate(season: Pair<Int, Hemisphere>): LocalDate =
            LocalDate.of(season.first, if (season.second == Hemisphere.NORTHERN) Month.OCTOBER else Month.APRIL, 1)

        /**
         * Derives the season's start date first, then asks SeasonDates for the range and the label
         * for that hemisphere.
         */
        fun formatSeason(season: Pair<Int, Hemisphere>): String {
            val date = seasonStartDate(season)
            val hemisphere = season.second
            val (rangeStart, rangeEnd) = SeasonDates.seasonRange(date, hemisphere)
            return SeasonDates.formatSeason(hemisphere, rangeStart, rangeEnd)
        }

        /**
         * Runs only when the drawable has a theme-enabled elevation overlay. It sums the elevation
         * of every ancestor View; for example, parents at 4 and 2 give 6.
         */
        fun setParentAbsoluteElevation(view: View, drawable: ElevatedShapeDrawable) {
            val overlay = drawable.drawableState.elevationOverlay
            if (overlay != null && overlay.themeEnabled) {
                var parent: ViewParent? = view.parent
                var elevation = 0f
                // The walk stops at the first parent that is not a View, such as the window's
                // root.
                while (parent is View) {
                    elevation += parent.elevation
                    parent = parent.parent
                }
                val state = drawable.drawableState
                // The stored value is updated, and updateZ is called, only when the sum has
                // changed.
                if (state.parentAbsoluteElevation != elevation) {
                    state.parentAbsoluteElevation = elevation
                    drawable.updateZ()
                }
            }
        }

        /**
         * Only a background that is an ElevatedShapeDrawable is updated. Any other background is
         * left alone.
         */
        fun setParentAbsoluteElevation(group: ViewGroup) {
            val background = group.background
            if (background is ElevatedShapeDrawable) {
                setParentAbsoluteElevation(group, background)
            }
        }

        /**
         * Family 1 selects cut corners. Every other value, including unknown ones, selects the
         * default strategy.
         */
        fun createCornerStrategy(cornerFamily: Int): ShapeStrategy =
            when (cornerFamily) {
                0 -> DefaultShapeStrategy()
                1 -> CutCornerShapeStrategy()
                else -> DefaultShapeStrategy()
            }

        /**
         * Builds a credential from framework data according to its type string. Parse failures in
         * the password, public key and digital branches, as well as unknown types, fall back to a
         * GoogleCredentialPayload built from the raw data and type. Errors from the restore branch
         * are not of that type and propagate.
         */
        fun createCredentialFromBundle(
            data: Bundle,
            type: String,
        ): BaseHost {
            return try {
                when (type) {
                    "android.credentials.TYPE_PASSWORD_CREDENTIAL" -> {
                        try {
                            val id = data.getString("androidx.credentials.BUNDLE_KEY_ID")
                            val password = data.getString("androidx.credentials.BUNDLE_KEY_PASSWORD")
                            // A missing id or password throws here and is turned into the parse
                            // failure that triggers the fallback.
                            PasswordCredential(id!!, password!!, data)
                        } catch (e: Exception) {
                            throw FrameworkParsingException()
                        }
                    }

                    "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL" -> {
                        try {
                            val responseJson =
                                data.getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON")
                            PublicKeyCredentialPayload(responseJson!!, 1, data)
                        } catch (e: Exception) {
                            throw FrameworkParsingException()
                        }
                    }

                    "androidx.credentials.TYPE_RESTORE_CREDENTIAL" -> {
                        // A missing response throws CredentialNoneException. The outer catch does
                        // not handle it, so it reaches the caller.
                        val responseJson =
                            data.getString("androidx.credentials.BUNDLE_KEY_GET_RESTORE_CREDENTIAL_RESPONSE")
                                ?: throw CredentialNoneException("The device does not contain a restore credential.")
                        val credential =
                            PublicKeyCredentialPayload(data, "androidx.credentials.TYPE_RESTORE_CREDENTIAL")
                        if (responseJson.isNotEmpty()) {
                            try {
                                // The JSONObject is built only to check that the text parses. An
                                // empty or invalid value ends in IllegalArgumentException.
                                JSONObject(responseJson)
                                return credential
                            } catch (e: Exception) {
                            }
                        }
                        throw IllegalArgumentException("authenticationResponseJson must not be empty, and must be a valid JSON")
                    }

                    "androidx.credentials.TYPE_DIGITAL_CREDENTIAL" -> {
                        try {
                            // The value may be stored as bytes, which are decoded as UTF-8, or as
                            // a string. A missing value or any other type fails and falls back.
                            val requestJson = data.get("androidx.credentials.BUNDLE_KEY_REQUEST_JSON")!!
                            if (requestJson is ByteArray) {
                                PublicKeyCredentialPayload(String(requestJson, Charsets.UTF_8), 0, data)
                            } else {
                                PublicKeyCredentialPayload(requestJson as String, 0, data)
                            }
                        } catch (e: Exception) {
                            throw FrameworkParsingException()
                        }
                    }

                    else -> throw FrameworkParsingException()
                }
            } catch (e: FrameworkParsingException) {
                GoogleCredentialPayload(data, type)
            }
        }

        /**
         * Returns true only when this call performed the swap. It returns false once the field
         * holds a value other than expect, compared by identity.
         */
        fun compareAndSetValue(
            updater: AtomicReferenceFieldUpdater<L1_2, Any?>,
            holder: L1_2,
            expect: Any?,
            update: Any?,
        ): Boolean {
            // Retries as long as the field still holds the expected value
            do {
                if (updater.compareAndSet(holder, expect, update)) {
                    return true
                }
            } while (updater.get(holder) === expect || updater.get(holder) === expect)
            return false
        }

        fun toMeasurement(value: Double): Measurement = Measurement.of(value)

        /**
         * CLINIC and PATROL share the medical icon, although their labels differ. UNKNOWN gives
         * null.
         */
        fun amenityIcon(amenity: ActivityKind): Int? =
            when (amenity) {
                ActivityKind.BAR -> R.drawable.ic_amenity_bar
                ActivityKind.CAFE -> R.drawable.ic_amenity_cafe
                ActivityKind.RESTAURANT -> R.drawable.ic_amenity_food
                ActivityKind.FAST_FOOD -> R.drawable.ic_amenity_fast_food
                ActivityKind.FOOD_COURT -> R.drawable.ic_amenity_food_court
                ActivityKind.CLINIC, ActivityKind.PATROL -> R.drawable.ic_amenity_medical
                ActivityKind.TOILETS -> R.drawable.ic_amenity_toilet
                ActivityKind.SKI_SCHOOL -> R.drawable.ic_amenity_school
                ActivityKind.LOST_AND_FOUND -> R.drawable.ic_amenity_lost_found
                ActivityKind.LOCKERS -> R.drawable.ic_amenity_locker
                ActivityKind.INFORMATION -> R.drawable.ic_amenity_information
                ActivityKind.TICKET_OFFICES -> R.drawable.ic_amenity_tickets
                ActivityKind.UNKNOWN -> null
            }

        /**
         * Branches with "is" match any instance of a type, and those without it match one object.
         * UnknownStatus is the only case that gives no icon.
         */
        fun mapStatusIcon(status: MapStatus): Int? =
            when (status) {
                is OpenMapStatus, OpenStatus, is OpenMapStatusAlt -> R.drawable.ic_map_status_open
                is Partial, is PartialCorrected -> R.drawable.ic_map_status_partial
                ClosedStatus, is ClosedMapStatus -> R.drawable.ic_map_status_closed
                is ScheduledStatus -> R.drawable.ic_map_status_scheduled
                HoldStatus -> R.drawable.ic_map_status_hold
                UnknownStatus -> null
            }

        /**
         * OTHER has no icon, just as it has no label in shopLabel.
         */
        fun shopIcon(shop: RentalKind): Int? =
            when (shop) {
                RentalKind.RENTAL -> R.drawable.ic_shop_rental
                RentalKind.SPORT -> R.drawable.ic_shop_sport
                RentalKind.OTHER -> null
            }
    }
}
