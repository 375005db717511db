/*
 * Holds one row's values and writes them into 57 positional slots of a prepared statement when
 * invoked. List, instant, profile, status and localized-name fields go through the adapters on the
 * holder's resortAdapter. Which constructor builds the instance sets kind, and kind picks the slot
 * layout: the constructor that takes holder first gives layout 0, the one that takes id first
 * gives layout 1. In each constructor the parameter order is the bind order. Every field is a val
 * set once in a constructor and only read by invoke. Slots 37 to 41 receive constants rather than
 * field values in both layouts.
 */
package app.activity3

import app.cash.sqldelight.db.SqlPreparedStatement
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant
import model.Profile

/**
 * Binds one row's values to a prepared statement. [kind] 0 binds the localized names first and
 * [legacyId] last; any other value binds [id] first and follows the column order.
 */
class ActivityRowBinder : Function1<SqlPreparedStatement, Unit> {
    /**
     * Selects the bind layout in invoke. It is fixed by the constructor used: 1 from the id-first
     * constructor and 0 from the holder-first one. Layout 0 is used only for 0; any other value
     * falls to the id-first layout.
     */
    val kind: Int
    /**
     * Bound as a plain string at slot 1 in layout 0 and slot 0 in layout 1.
     */
    val id: String
    val name: String
    val sourceName: String?
    val category: String?
    val timezone: String?
    val region: String?
    val latitude: Double
    /**
     * Latitude and longitude are non-null Doubles bound directly, so they never produce a SQL
     * NULL.
     */
    val longitude: Double
    /**
     * Non-null, so this slot always receives a string value.
     */
    val elevationUnit: String
    val sourceId: String?
    val provider: String?
    val externalId: String?
    val colorHex: String?
    val ascent: Long?
    val descent: Long?
    val distance: Long?
    val duration: Long?
    val calories: Long?
    val avgSpeed: Double?
    val maxSpeed: Double?
    val minSpeed: Double?
    val maxHeartRate: Double?
    val minElevation: Double?
    val maxElevation: Double?
    val avgGrade: Double?
    val maxGrade: Double?
    val totalWeight: Double?
    val note: String?
    val startedAt: Instant?
    val photoUrls: List<String>?
    val videoUrls: List<String>?
    val trailIds: List<String>?
    val liftIds: List<String>?
    val weatherCode: String?
    val tagIds: List<String>
    /**
     * Bound at slot 46 in layout 0 but at slot 35 in layout 1, where weatherCode moves to 33.
     */
    val slug: String?
    val stopIds: List<String>
    /**
     * Booleans go through bindBoolean and are never null here.
     */
    val isLive: Boolean
    /**
     * Nullable: null binds SQL NULL; otherwise the value is encoded to a string by
     * pointOfInterestAdapter.
     */
    val pointOfInterest: Profile?
    val isFavorite: Boolean
    /**
     * Source of resortAdapter, whose per-column adapters encode the non-primitive fields. It is
     * only a carrier for those adapters and is never bound itself.
     */
    val holder: ResortQueries
    /**
     * Non-null, so it is always passed through categoryIdsAdapter; an empty list is encoded as
     * well, not turned into NULL.
     */
    val categoryIds: List<String>
    /**
     * Bound at slot 47 in layout 0 and slot 46 in layout 1.
     */
    val summaryLine: String?
    val shortName: String?
    val longName: String?
    val legacyId: String?
    val isImported: Boolean
    /**
     * isImported, isDeleted and isReviewed occupy slots 50 to 52 in both layouts.
     */
    val isDeleted: Boolean
    val isReviewed: Boolean
    /**
     * Non-null and always encoded, at slot 0 in layout 0 and slot 53 in layout 1.
     */
    val localizedNames: LocalizedNames
    /**
     * Bound at slot 53 in layout 0 and slot 54 in layout 1.
     */
    val isVerified: Boolean
    /**
     * Nullable: null binds SQL NULL, otherwise statusAdapter encodes it to a string.
     */
    val status: FeatureStatus?
    val updatedAt: Instant?

    constructor(
        id: String,
        name: String,
        sourceName: String?,
        category: String?,
        timezone: String?,
        region: String?,
        latitude: Double,
        longitude: Double,
        elevationUnit: String,
        sourceId: String?,
        provider: String?,
        externalId: String?,
        colorHex: String?,
        ascent: Long?,
        descent: Long?,
        distance: Long?,
        duration: Long?,
        calories: Long?,
        avgSpeed: Double?,
        maxSpeed: Double?,
        minSpeed: Double?,
        maxHeartRate: Double?,
        minElevation: Double?,
        maxElevation: Double?,
        avgGrade: Double?,
        maxGrade: Double?,
        totalWeight: Double?,
        note: String?,
        startedAt: Instant?,
        photoUrls: List<String>?,
        videoUrls: List<String>?,
        trailIds: List<String>?,
        liftIds: List<String>?,
        weatherCode: String?,
        tagIds: List<String>,
        slug: String?,
        stopIds: List<String>,
        isLive: Boolean,
        pointOfInterest: Profile?,
        isFavorite: Boolean,
        holder: ResortQueries,
        categoryIds: List<String>,
        summaryLine: String?,
        shortName: String?,
        longName: String?,
        legacyId: String?,
        isImported: Boolean,
        isDeleted: Boolean,
        isReviewed: Boolean,
        localizedNames: LocalizedNames,
        isVerified: Boolean,
        status: FeatureStatus?,
        updatedAt: Instant?,
    ) {
        // Marks the id-first layout. Each parameter is stored unchanged; no validation or encoding
        // happens until invoke.
        kind = 1
        this.id = id
        this.name = name
        this.sourceName = sourceName
        this.category = category
        this.timezone = timezone
        this.region = region
        this.latitude = latitude
        this.longitude = longitude
        this.elevationUnit = elevationUnit
        this.sourceId = sourceId
        this.provider = provider
        this.externalId = externalId
        this.colorHex = colorHex
        this.ascent = ascent
        this.descent = descent
        this.distance = distance
        this.duration = duration
        this.calories = calories
        this.avgSpeed = avgSpeed
        this.maxSpeed = maxSpeed
        this.minSpeed = minSpeed
        this.maxHeartRate = maxHeartRate
        this.minElevation = minElevation
        this.maxElevation = maxElevation
        this.avgGrade = avgGrade
        this.maxGrade = maxGrade
        this.totalWeight = totalWeight
        this.note = note
        this.startedAt = startedAt
        this.photoUrls = photoUrls
        this.videoUrls = videoUrls
        this.trailIds = trailIds
        this.liftIds = liftIds
        this.weatherCode = weatherCode
        this.tagIds = tagIds
        this.slug = slug
        this.stopIds = stopIds
        this.isLive = isLive
        this.pointOfInterest = pointOfInterest
        this.isFavorite = isFavorite
        this.holder = holder
        this.categoryIds = categoryIds
        this.summaryLine = summaryLine
        this.shortName = shortName
        this.longName = longName
        this.legacyId = legacyId
        this.isImported = isImported
        this.isDeleted = isDeleted
        this.isReviewed = isReviewed
        this.localizedNames = localizedNames
        this.isVerified = isVerified
        this.status = status
        this.updatedAt = updatedAt
    }

    /**
     * The holder-first constructor. Its parameter list follows layout 0's slot order, for example
     * region after longitude and legacyId last. Callers with named arguments get the same fields
     * either way; only the resulting kind differs.
     */
    constructor(
        holder: ResortQueries,
        localizedNames: LocalizedNames,
        id: String,
        name: String,
        sourceName: String?,
        category: String?,
        timezone: String?,
        latitude: Double,
        longitude: Double,
        region: String?,
        elevationUnit: String,
        sourceId: String?,
        provider: String?,
        externalId: String?,
        ascent: Long?,
        descent: Long?,
        distance: Long?,
        duration: Long?,
        calories: Long?,
        avgSpeed: Double?,
        maxSpeed: Double?,
        minSpeed: Double?,
        maxHeartRate: Double?,
        minElevation: Double?,
        maxElevation: Double?,
        avgGrade: Double?,
        maxGrade: Double?,
        totalWeight: Double?,
        colorHex: String?,
        startedAt: Instant?,
        photoUrls: List<String>?,
        videoUrls: List<String>?,
        trailIds: List<String>?,
        liftIds: List<String>?,
        note: String?,
        tagIds: List<String>,
        weatherCode: String?,
        stopIds: List<String>,
        isLive: Boolean,
        pointOfInterest: Profile?,
        isFavorite: Boolean,
        categoryIds: List<String>,
        slug: String?,
        summaryLine: String?,
        shortName: String?,
        longName: String?,
        isImported: Boolean,
        isDeleted: Boolean,
        isReviewed: Boolean,
        isVerified: Boolean,
        status: FeatureStatus?,
        updatedAt: Instant?,
        legacyId: String?,
    ) {
        // Marks the holder-first layout that invoke binds in the first branch.
        kind = 0
        this.holder = holder
        this.localizedNames = localizedNames
        this.id = id
        this.name = name
        this.sourceName = sourceName
        this.category = category
        this.timezone = timezone
        this.latitude = latitude
        this.longitude = longitude
        this.region = region
        this.elevationUnit = elevationUnit
        this.sourceId = sourceId
        this.provider = provider
        this.externalId = externalId
        this.ascent = ascent
        this.descent = descent
        this.distance = distance
        this.duration = duration
        this.calories = calories
        this.avgSpeed = avgSpeed
        this.maxSpeed = maxSpeed
        this.minSpeed = minSpeed
        this.maxHeartRate = maxHeartRate
        this.minElevation = minElevation
        this.maxElevation = maxElevation
        this.avgGrade = avgGrade
        this.maxGrade = maxGrade
        this.totalWeight = totalWeight
        this.colorHex = colorHex
        this.startedAt = startedAt
        this.photoUrls = photoUrls
        this.videoUrls = videoUrls
        this.trailIds = trailIds
        this.liftIds = liftIds
        this.note = note
        this.tagIds = tagIds
        this.weatherCode = weatherCode
        this.stopIds = stopIds
        this.isLive = isLive
        this.pointOfInterest = pointOfInterest
        this.isFavorite = isFavorite
        this.categoryIds = categoryIds
        this.slug = slug
        this.summaryLine = summaryLine
        this.shortName = shortName
        this.longName = longName
        this.isImported = isImported
        this.isDeleted = isDeleted
        this.isReviewed = isReviewed
        this.isVerified = isVerified
        this.status = status
        this.updatedAt = updatedAt
        this.legacyId = legacyId
    }

    /**
     * Writes all 57 slots, indexes 0 through 56, in one pass. Nothing is returned and no slot is
     * skipped, so every placeholder of the statement receives a value or NULL.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        when (kind) {
            0 -> {
                // Read once per call so that every encoded column in this branch uses the same
                // adapter set.
                val adapter = holder.resortAdapter
                // Layout 0 opens with the encoded localized names, so every later field sits one
                // slot after its layout-1 position up to slot 7.
                statement.bindString(0, adapter.localizedNamesAdapter.encode(localizedNames))
                statement.bindString(1, id)
                statement.bindString(2, name)
                statement.bindString(3, sourceName)
                statement.bindString(4, category)
                statement.bindString(5, timezone)
                // Doubles bind directly; nullable Doubles below bind SQL NULL when null.
                statement.bindDouble(6, latitude)
                statement.bindDouble(7, longitude)
                statement.bindString(8, region)
                statement.bindString(9, elevationUnit)
                statement.bindString(10, sourceId)
                statement.bindString(11, provider)
                statement.bindString(12, externalId)
                // Nullable Longs such as ascent bind SQL NULL when absent and their value
                // otherwise.
                statement.bindLong(13, ascent)
                statement.bindLong(14, descent)
                statement.bindLong(15, distance)
                statement.bindLong(16, duration)
                statement.bindLong(17, calories)
                statement.bindDouble(18, avgSpeed)
                statement.bindDouble(19, maxSpeed)
                statement.bindDouble(20, minSpeed)
                statement.bindDouble(21, maxHeartRate)
                statement.bindDouble(22, minElevation)
                statement.bindDouble(23, maxElevation)
                statement.bindDouble(24, avgGrade)
                statement.bindDouble(25, maxGrade)
                statement.bindDouble(26, totalWeight)
                statement.bindString(27, colorHex)
                // The instant adapter's output is bound with bindDouble, so the adapter encodes to
                // a Double. A null startedAt skips the adapter and binds NULL.
                statement.bindDouble(28, startedAt?.let { adapter.startedAtAdapter.encode(it) })
                // Nullable lists skip their adapter when null, giving NULL instead of an encoded
                // empty list.
                statement.bindString(29, photoUrls?.let { adapter.photoUrlsAdapter.encode(it) })
                statement.bindString(30, videoUrls?.let { adapter.videoUrlsAdapter.encode(it) })
                statement.bindString(31, trailIds?.let { adapter.trailIdsAdapter.encode(it) })
                statement.bindString(32, liftIds?.let { adapter.liftIdsAdapter.encode(it) })
                statement.bindString(33, note)
                // Unlike the nullable lists above, tagIds and stopIds are non-null and always
                // encoded.
                statement.bindString(34, adapter.tagIdsAdapter.encode(tagIds))
                statement.bindString(35, weatherCode)
                statement.bindString(36, adapter.stopIdsAdapter.encode(stopIds))
                // Slots 37 to 41 do not come from any field: NULL, NULL, a fixed provider string
                // literal, NULL and 0.0, in that order. Both layouts bind the same values at the
                // same positions.
                statement.bindDouble(37, null)
                statement.bindString(38, null)
                statement.bindString(39, "accuweather")
                statement.bindString(40, null)
                statement.bindDouble(41, 0.0)
                // From slot 42 the two layouts match up to slot 45.
                statement.bindBoolean(42, isLive)
                statement.bindString(43, pointOfInterest?.let { adapter.pointOfInterestAdapter.encode(it) })
                statement.bindBoolean(44, isFavorite)
                statement.bindString(45, adapter.categoryIdsAdapter.encode(categoryIds))
                statement.bindString(46, slug)
                statement.bindString(47, summaryLine)
                statement.bindString(48, shortName)
                statement.bindString(49, longName)
                statement.bindBoolean(50, isImported)
                statement.bindBoolean(51, isDeleted)
                statement.bindBoolean(52, isReviewed)
                statement.bindBoolean(53, isVerified)
                statement.bindString(54, status?.let { adapter.statusAdapter.encode(it) })
                statement.bindDouble(55, updatedAt?.let { adapter.updatedAtAdapter.encode(it) })
                // legacyId is the final slot here, while layout 1 binds it at 49.
                statement.bindString(56, legacyId)
            }
            else -> {
                // Layout 1 begins with id and follows the id-first constructor's parameter order,
                // so region lands at slot 5 and colorHex at 12.
                statement.bindString(0, id)
                statement.bindString(1, name)
                statement.bindString(2, sourceName)
                statement.bindString(3, category)
                statement.bindString(4, timezone)
                statement.bindString(5, region)
                statement.bindDouble(6, latitude)
                statement.bindDouble(7, longitude)
                statement.bindString(8, elevationUnit)
                statement.bindString(9, sourceId)
                statement.bindString(10, provider)
                statement.bindString(11, externalId)
                statement.bindString(12, colorHex)
                statement.bindLong(13, ascent)
                statement.bindLong(14, descent)
                statement.bindLong(15, distance)
                statement.bindLong(16, duration)
                statement.bindLong(17, calories)
                statement.bindDouble(18, avgSpeed)
                statement.bindDouble(19, maxSpeed)
                statement.bindDouble(20, minSpeed)
                statement.bindDouble(21, maxHeartRate)
                statement.bindDouble(22, minElevation)
                statement.bindDouble(23, maxElevation)
                statement.bindDouble(24, avgGrade)
                statement.bindDouble(25, maxGrade)
                statement.bindDouble(26, totalWeight)
                // note takes slot 27 here; in layout 0 that slot holds colorHex and note is at 33.
                statement.bindString(27, note)
                // Fetched only here because slots 0 to 27 need no adapter in this layout.
                val adapter = holder.resortAdapter
                statement.bindDouble(28, startedAt?.let { adapter.startedAtAdapter.encode(it) })
                statement.bindString(29, photoUrls?.let { adapter.photoUrlsAdapter.encode(it) })
                statement.bindString(30, videoUrls?.let { adapter.videoUrlsAdapter.encode(it) })
                statement.bindString(31, trailIds?.let { adapter.trailIdsAdapter.encode(it) })
                statement.bindString(32, liftIds?.let { adapter.liftIdsAdapter.encode(it) })
                statement.bindString(33, weatherCode)
                // Always encoded, even when empty, as in layout 0.
                statement.bindString(34, adapter.tagIdsAdapter.encode(tagIds))
                statement.bindString(35, slug)
                statement.bindString(36, adapter.stopIdsAdapter.encode(stopIds))
                // Same constant block as layout 0, at the same slots 37 to 41.
                statement.bindDouble(37, null)
                statement.bindString(38, null)
                statement.bindString(39, "accuweather")
                statement.bindString(40, null)
                statement.bindDouble(41, 0.0)
                statement.bindBoolean(42, isLive)
                statement.bindString(43, pointOfInterest?.let { adapter.pointOfInterestAdapter.encode(it) })
                statement.bindBoolean(44, isFavorite)
                statement.bindString(45, adapter.categoryIdsAdapter.encode(categoryIds))
                statement.bindString(46, summaryLine)
                statement.bindString(47, shortName)
                statement.bindString(48, longName)
                // legacyId sits before the three import, delete and review flags in this layout.
                statement.bindString(49, legacyId)
                statement.bindBoolean(50, isImported)
                statement.bindBoolean(51, isDeleted)
                statement.bindBoolean(52, isReviewed)
                // The localized names come late in this layout, after the flags, and are still
                // always encoded.
                statement.bindString(53, adapter.localizedNamesAdapter.encode(localizedNames))
                statement.bindBoolean(54, isVerified)
                statement.bindString(55, status?.let { adapter.statusAdapter.encode(it) })
                // The last slot is the encoded update instant, or NULL when updatedAt is null.
                statement.bindDouble(56, updatedAt?.let { adapter.updatedAtAdapter.encode(it) })
            }
        }
    }
}
