/*
 * Converts SegmentJson values to and from JSON objects with Moshi, using one fixed table of 36 key
 * names whose positions pick the branch that reads each value. Reading stores every value in a
 * local and throws when a required key holds null or never appears. It also records in two bit
 * masks which of the five defaulted properties (preservedStartingLocationFromCluster,
 * preservedStartingLiftMatchId, confidence, priorTypeHint, ascentBootstrapped) were read. If all
 * five were read, the constructor is called by name; otherwise a constructor found by reflection
 * is cached and called with the masks so SegmentJson's own defaults fill the gaps. Writing emits
 * all 36 keys in table order from the value's properties, and the per-type adapters are resolved
 * once when the adapter is built.
 */
package com.zalmetix.slopes.location.vo

import app.activity.processing.SegmentType
import app.ascent.Confidence
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.mapbox.common.b_2
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.Types
import ta.Util

/**
 * Moshi is used only during construction to look up the delegate adapters below, and no reference
 * to it is kept afterwards.
 */
class SegmentJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentJson>() {
    /**
     * selectName returns a key's position in this list, so position n must stay paired with branch
     * n in fromJson and with constructor parameter n; for example "override" is position 30. Keys
     * are matched exactly, so the two camelCase keys speedSumForAveraging and
     * speedPointCountForAveraging only match in that spelling.
     */
    private val options: Options = Options.of("segment_type_was_based_on_data", "locations", "recommended_locations", "type", "starting_index", "is_ended", "has_nodes", "speedSumForAveraging", "speedPointCountForAveraging", "possible_ending_location", "max_speed_location", "min_altitude_location", "max_altitude_location", "duration_millis", "max_lat", "min_lat", "max_long", "min_long", "max_altitude", "min_altitude", "max_speed", "min_speed", "course", "distance_traveled", "distance", "pending_locations_for_stats", "first_good_accuracy_location", "potential_lift_matches", "can_merge", "lift_match", "override", "preserved_starting_location_from_cluster", "preserved_starting_lift_match_id", "confidence", "prior_type_hint", "ascent_bootstrapped")

    /**
     * One Boolean adapter serves segment_type_was_based_on_data, is_ended, has_nodes, can_merge
     * and ascent_bootstrapped, although the last argument names only the first of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "segmentTypeWasBasedOnData")

    /**
     * Shared by locations and recommended_locations, both of which are read and written as lists
     * of LocationJson.
     */
    private val locationsAdapter: JsonAdapter<List<LocationJson>> = moshi.adapter(Types.f(List::class.java, LocationJson::class.java), emptySet(), "locations")

    /**
     * Used only for the required type key, while prior_type_hint has its own nullable adapter for
     * the same SegmentType.
     */
    private val typeAdapter: JsonAdapter<SegmentType> = moshi.adapter(SegmentType::class.java, emptySet(), "type")

    /**
     * Serves starting_index, the only Int property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "startingIndex")

    /**
     * Serves all thirteen Double properties: the two speed-averaging values and everything from
     * max_lat to distance.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "speedSumForAveraging")

    /**
     * Serves the six single LocationJson properties, at positions 9 to 12, 26 and 31, none of
     * which rejects null.
     */
    private val locationJsonAdapter: JsonAdapter<LocationJson> = moshi.adapter(LocationJson::class.java, emptySet(), "possibleEndingLocation")

    /**
     * Serves duration_millis, the only Long property.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "durationMillis")

    private val pendingLocationsAdapter: JsonAdapter<List<SegmentPointDataJson>> = moshi.adapter(Types.f(List::class.java, SegmentPointDataJson::class.java), emptySet(), "pendingLocationsForStats")

    /**
     * Reads and writes potential_lift_matches as a JSON object whose keys are strings and whose
     * values are SegmentLiftMatchDataJson.
     */
    private val potentialLiftMatchesAdapter: JsonAdapter<Map<String, SegmentLiftMatchDataJson>> = moshi.adapter(Types.f(Map::class.java, String::class.java, SegmentLiftMatchDataJson::class.java), emptySet(), "potentialLiftMatches")

    /**
     * Declared nullable and shared by lift_match and preserved_starting_lift_match_id, neither of
     * which rejects null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "liftMatch")

    private val overrideAdapter: JsonAdapter<SegmentOverride?> = moshi.adapter(SegmentOverride::class.java, emptySet(), "override")

    private val confidenceAdapter: JsonAdapter<Confidence?> = moshi.adapter(Confidence::class.java, emptySet(), "confidence")

    /**
     * Kept apart from typeAdapter because prior_type_hint may be null while type may not.
     */
    private val priorTypeHintAdapter: JsonAdapter<SegmentType?> = moshi.adapter(SegmentType::class.java, emptySet(), "priorTypeHint")

    /**
     * Filled the first time a defaulted key is missing and reused by every later read that takes
     * the reflective path.
     */
    @Volatile
    private var cachedConstructor: Constructor<SegmentJson>? = null

    /**
     * Keys may come in any order. A repeated key keeps its last value, because each branch simply
     * overwrites its local.
     */
    override fun fromJson(reader: JsonReader): SegmentJson {
        // Nullable locals let the code tell a key that was never read apart from one that was,
        // including for primitives.
        var segmentTypeWasBasedOnData: Boolean? = null
        var locations: List<LocationJson>? = null
        var recommendedLocations: List<LocationJson>? = null
        var type: SegmentType? = null
        var startingIndex: Int? = null
        var isEnded: Boolean? = null
        var hasNodes: Boolean? = null
        var speedSumForAveraging: Double? = null
        var speedPointCountForAveraging: Double? = null
        // Bit i set means constructor parameter i was not supplied, and only bit 31
        // (preservedStartingLocationFromCluster) is ever cleared. After the loop this is therefore
        // either -1 or Integer.MAX_VALUE.
        var mask0 = -1
        var possibleEndingLocation: LocationJson? = null
        var maxSpeedLocation: LocationJson? = null
        var minAltitudeLocation: LocationJson? = null
        var maxAltitudeLocation: LocationJson? = null
        var durationMillis: Long? = null
        var maxLat: Double? = null
        var minLat: Double? = null
        var maxLong: Double? = null
        var minLong: Double? = null
        var maxAltitude: Double? = null
        var minAltitude: Double? = null
        var maxSpeed: Double? = null
        var minSpeed: Double? = null
        var course: Double? = null
        var distanceTraveled: Double? = null
        var distance: Double? = null
        var pendingLocationsForStats: List<SegmentPointDataJson>? = null
        var firstGoodAccuracyLocation: LocationJson? = null
        var potentialLiftMatches: Map<String, SegmentLiftMatchDataJson>? = null
        var canMerge: Boolean? = null
        var liftMatch: String? = null
        var override: SegmentOverride? = null
        var preservedStartingLocationFromCluster: LocationJson? = null
        var preservedStartingLiftMatchId: String? = null
        var confidence: Confidence? = null
        var priorTypeHint: SegmentType? = null
        // Starts at false only because a primitive needs a value. If the key is absent, bit 3 of
        // mask1 stays set and the constructor's default replaces this false.
        var ascentBootstrapped: Boolean = false
        // Covers parameters 32 to 35 as bits 0 to 3, so clearing all four turns -1 into -16
        // (binary ...11110000).
        var mask1 = -1

        // Input whose next token is not a JSON object fails here before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // The returned index selects the branch below; -1 means the name is not in options,
            // and in that case the name is still unread.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // The whole value, nested objects and arrays included, is skipped, so the next
                    // pass starts at a name.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required key fails at once by throwing what Util.m
                    // returns, which is given the property name and the JSON key. A key that never
                    // appears is caught later, when the object is built.
                    segmentTypeWasBasedOnData = booleanAdapter.fromJson(reader) ?: throw Util.m(
                        "segmentTypeWasBasedOnData", "segment_type_was_based_on_data", reader)
                }
                1 -> {
                    locations = locationsAdapter.fromJson(reader) ?: throw Util.m(
                        "locations", "locations", reader)
                }
                2 -> {
                    recommendedLocations = locationsAdapter.fromJson(reader) ?: throw Util.m(
                        "recommendedLocations", "recommended_locations", reader)
                }
                3 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.m("type", "type", reader)
                }
                4 -> {
                    startingIndex = intAdapter.fromJson(reader) ?: throw Util.m(
                        "startingIndex", "starting_index", reader)
                }
                5 -> {
                    isEnded = booleanAdapter.fromJson(reader) ?: throw Util.m(
                        "isEnded", "is_ended", reader)
                }
                6 -> {
                    hasNodes = booleanAdapter.fromJson(reader) ?: throw Util.m(
                        "hasNodes", "has_nodes", reader)
                }
                7 -> {
                    speedSumForAveraging = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "speedSumForAveraging", "speedSumForAveraging", reader)
                }
                8 -> {
                    speedPointCountForAveraging = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "speedPointCountForAveraging", "speedPointCountForAveraging", reader)
                }
                9 -> {
                    // Nullable with no default and no mask bit, so an absent key and an explicit
                    // null both leave this as null.
                    possibleEndingLocation = locationJsonAdapter.fromJson(reader)
                }
                10 -> {
                    maxSpeedLocation = locationJsonAdapter.fromJson(reader)
                }
                11 -> {
                    minAltitudeLocation = locationJsonAdapter.fromJson(reader)
                }
                12 -> {
                    maxAltitudeLocation = locationJsonAdapter.fromJson(reader)
                }
                13 -> {
                    durationMillis = longAdapter.fromJson(reader) ?: throw Util.m(
                        "durationMillis", "duration_millis", reader)
                }
                14 -> {
                    maxLat = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "maxLat", "max_lat", reader)
                }
                15 -> {
                    minLat = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "minLat", "min_lat", reader)
                }
                16 -> {
                    maxLong = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "maxLong", "max_long", reader)
                }
                17 -> {
                    minLong = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "minLong", "min_long", reader)
                }
                18 -> {
                    maxAltitude = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "maxAltitude", "max_altitude", reader)
                }
                19 -> {
                    minAltitude = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "minAltitude", "min_altitude", reader)
                }
                20 -> {
                    maxSpeed = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "maxSpeed", "max_speed", reader)
                }
                21 -> {
                    minSpeed = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "minSpeed", "min_speed", reader)
                }
                22 -> {
                    course = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "course", "course", reader)
                }
                23 -> {
                    distanceTraveled = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "distanceTraveled", "distance_traveled", reader)
                }
                24 -> {
                    distance = doubleAdapter.fromJson(reader) ?: throw Util.m(
                        "distance", "distance", reader)
                }
                25 -> {
                    pendingLocationsForStats = pendingLocationsAdapter.fromJson(reader) ?: throw Util.m(
                        "pendingLocationsForStats", "pending_locations_for_stats", reader)
                }
                26 -> {
                    // Same rule as the other plain LocationJson fields: null is kept and nothing
                    // is checked.
                    firstGoodAccuracyLocation = locationJsonAdapter.fromJson(reader)
                }
                27 -> {
                    potentialLiftMatches = potentialLiftMatchesAdapter.fromJson(reader) ?: throw Util.m(
                        "potentialLiftMatches", "potential_lift_matches", reader)
                }
                28 -> {
                    canMerge = booleanAdapter.fromJson(reader) ?: throw Util.m(
                        "canMerge", "can_merge", reader)
                }
                29 -> {
                    // The value may be null, and nothing is recorded about whether the key was
                    // present.
                    liftMatch = stringAdapter.fromJson(reader)
                }
                30 -> {
                    override = overrideAdapter.fromJson(reader)
                }
                31 -> {
                    preservedStartingLocationFromCluster = locationJsonAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // replaces the declared default. For example, -1 and not (1 shl 31) gives
                    // 0x7FFFFFFF, which is Integer.MAX_VALUE.
                    mask0 = mask0 and (1 shl 31).inv()
                }
                32 -> {
                    preservedStartingLiftMatchId = stringAdapter.fromJson(reader)
                    // Bit 0 of mask1 stands for parameter 32.
                    mask1 = mask1 and 1.inv()
                }
                33 -> {
                    confidence = confidenceAdapter.fromJson(reader)
                    // Bit 1 of mask1 stands for parameter 33.
                    mask1 = mask1 and 2.inv()
                }
                34 -> {
                    priorTypeHint = priorTypeHintAdapter.fromJson(reader)
                    // Bit 2 of mask1 stands for parameter 34.
                    mask1 = mask1 and 4.inv()
                }
                35 -> {
                    // Unlike the three defaulted keys before it, a null here throws even though
                    // the property has a default, since the local is a non-null Boolean.
                    ascentBootstrapped = booleanAdapter.fromJson(reader)
                        ?: throw Util.m("ascentBootstrapped", "ascent_bootstrapped", reader)
                    // Bit 3 of mask1 stands for parameter 35.
                    mask1 = mask1 and 8.inv()
                }
                else -> {
                }
            }
        }
        // Consumes the closing brace, so the reader is left after this object for any caller that
        // reads on.
        reader.endObject()
        // Both masks reach these values only when all five defaulted keys were read. For example,
        // with ascent_bootstrapped missing, mask1 ends at -1 with bits 0 to 2 cleared, which is
        // -8, so the reflective branch runs. In both branches a missing required key throws what
        // Util.g returns, checked in parameter order, so the first missing key is the one
        // reported.
        return if (mask1 == -16 && mask0 == Integer.MAX_VALUE) {
            // All properties with default values were present
            SegmentJson(
                segmentTypeWasBasedOnData = segmentTypeWasBasedOnData
                    ?: throw Util.g("segmentTypeWasBasedOnData", "segment_type_was_based_on_data", reader),
                locations = locations ?: throw Util.g("locations", "locations", reader),
                recommendedLocations = recommendedLocations
                    ?: throw Util.g("recommendedLocations", "recommended_locations", reader),
                type = type ?: throw Util.g("type", "type", reader),
                startingIndex = startingIndex
                    ?: throw Util.g("startingIndex", "starting_index", reader),
                isEnded = isEnded ?: throw Util.g("isEnded", "is_ended", reader),
                hasNodes = hasNodes ?: throw Util.g("hasNodes", "has_nodes", reader),
                speedSumForAveraging = speedSumForAveraging
                    ?: throw Util.g("speedSumForAveraging", "speedSumForAveraging", reader),
                speedPointCountForAveraging = speedPointCountForAveraging
                    ?: throw Util.g("speedPointCountForAveraging", "speedPointCountForAveraging", reader),
                possibleEndingLocation = possibleEndingLocation,
                maxSpeedLocation = maxSpeedLocation,
                minAltitudeLocation = minAltitudeLocation,
                maxAltitudeLocation = maxAltitudeLocation,
                durationMillis = durationMillis
                    ?: throw Util.g("durationMillis", "duration_millis", reader),
                maxLat = maxLat ?: throw Util.g("maxLat", "max_lat", reader),
                minLat = minLat ?: throw Util.g("minLat", "min_lat", reader),
                maxLong = maxLong ?: throw Util.g("maxLong", "max_long", reader),
                minLong = minLong ?: throw Util.g("minLong", "min_long", reader),
                maxAltitude = maxAltitude ?: throw Util.g("maxAltitude", "max_altitude", reader),
                minAltitude = minAltitude ?: throw Util.g("minAltitude", "min_altitude", reader),
                maxSpeed = maxSpeed ?: throw Util.g("maxSpeed", "max_speed", reader),
                minSpeed = minSpeed ?: throw Util.g("minSpeed", "min_speed", reader),
                course = course ?: throw Util.g("course", "course", reader),
                distanceTraveled = distanceTraveled
                    ?: throw Util.g("distanceTraveled", "distance_traveled", reader),
                distance = distance ?: throw Util.g("distance", "distance", reader),
                pendingLocationsForStats = pendingLocationsForStats
                    ?: throw Util.g("pendingLocationsForStats", "pending_locations_for_stats", reader),
                firstGoodAccuracyLocation = firstGoodAccuracyLocation,
                potentialLiftMatches = potentialLiftMatches
                    ?: throw Util.g("potentialLiftMatches", "potential_lift_matches", reader),
                canMerge = canMerge ?: throw Util.g("canMerge", "can_merge", reader),
                liftMatch = liftMatch,
                override = override,
                preservedStartingLocationFromCluster = preservedStartingLocationFromCluster,
                preservedStartingLiftMatchId = preservedStartingLiftMatchId,
                confidence = confidence,
                priorTypeHint = priorTypeHint,
                ascentBootstrapped = ascentBootstrapped
            )
        } else {
            // Reflectively get the constructor and initialize when one of the defaulted properties is absent
            @Suppress("UNCHECKED_CAST")
            var localConstructor = cachedConstructor
            // Concurrent first calls may each do the lookup; the volatile field then keeps
            // whichever reference is stored last.
            if (localConstructor == null) {
                // The parameter types mirror the 36 properties in order, followed by two Int masks
                // and one trailing parameter of type Util.c. If SegmentJson's constructor changes
                // and this list is not updated, the lookup throws NoSuchMethodException.
                localConstructor = SegmentJson::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    SegmentType::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    LocationJson::class.java,
                    LocationJson::class.java,
                    LocationJson::class.java,
                    LocationJson::class.java,
                    Long::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    List::class.java,
                    LocationJson::class.java,
                    Map::class.java,
                    Boolean::class.javaPrimitiveType, // canMerge
                    String::class.java,
                    SegmentOverride::class.java,
                    LocationJson::class.java,
                    String::class.java,
                    Confidence::class.java,
                    SegmentType::class.java,
                    Boolean::class.javaPrimitiveType, // ascentBootstrapped
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.c
                )
                // Retain reference to constructor
                cachedConstructor = localConstructor
            }
            // Arguments follow the same order, with mask0, mask1 and a null for the trailing
            // parameter last. Required values are checked as the list is built, before the
            // constructor runs, and anything the constructor throws arrives wrapped in
            // InvocationTargetException.
            localConstructor.newInstance(
                segmentTypeWasBasedOnData ?: throw Util.g("segmentTypeWasBasedOnData", "segment_type_was_based_on_data", reader),
                locations ?: throw Util.g("locations", "locations", reader),
                recommendedLocations ?: throw Util.g("recommendedLocations", "recommended_locations", reader),
                type ?: throw Util.g("type", "type", reader),
                startingIndex ?: throw Util.g("startingIndex", "starting_index", reader),
                isEnded ?: throw Util.g("isEnded", "is_ended", reader),
                hasNodes ?: throw Util.g("hasNodes", "has_nodes", reader),
                speedSumForAveraging ?: throw Util.g("speedSumForAveraging", "speedSumForAveraging", reader),
                speedPointCountForAveraging ?: throw Util.g("speedPointCountForAveraging", "speedPointCountForAveraging", reader),
                possibleEndingLocation,
                maxSpeedLocation,
                minAltitudeLocation,
                maxAltitudeLocation,
                durationMillis ?: throw Util.g("durationMillis", "duration_millis", reader),
                maxLat ?: throw Util.g("maxLat", "max_lat", reader),
                minLat ?: throw Util.g("minLat", "min_lat", reader),
                maxLong ?: throw Util.g("maxLong", "max_long", reader),
                minLong ?: throw Util.g("minLong", "min_long", reader),
                maxAltitude ?: throw Util.g("maxAltitude", "max_altitude", reader),
                minAltitude ?: throw Util.g("minAltitude", "min_altitude", reader),
                maxSpeed ?: throw Util.g("maxSpeed", "max_speed", reader),
                minSpeed ?: throw Util.g("minSpeed", "min_speed", reader),
                course ?: throw Util.g("course", "course", reader),
                distanceTraveled ?: throw Util.g("distanceTraveled", "distance_traveled", reader),
                distance ?: throw Util.g("distance", "distance", reader),
                pendingLocationsForStats ?: throw Util.g("pendingLocationsForStats", "pending_locations_for_stats", reader),
                firstGoodAccuracyLocation,
                potentialLiftMatches ?: throw Util.g("potentialLiftMatches", "potential_lift_matches", reader),
                canMerge ?: throw Util.g("canMerge", "can_merge", reader),
                liftMatch,
                override,
                preservedStartingLocationFromCluster,
                preservedStartingLiftMatchId,
                confidence,
                priorTypeHint,
                ascentBootstrapped,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Every property is written, defaulted ones included, under the same key strings that fromJson
     * matches, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: SegmentJson?) {
        // A null SegmentJson is rejected instead of being written as JSON null; the message points
        // callers to Moshi's nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Opens the object, which endObject at the end of this method closes.
        writer.beginObject()
        writer.name("segment_type_was_based_on_data")
        // Each value is followed by the name of the next one, so changing a key or reordering
        // fields means updating both writes.
        booleanAdapter.toJson(writer, value_.segmentTypeWasBasedOnData)
        writer.name("locations")
        // Both location lists use the shared list adapter, in the same order fromJson expects
        // them.
        locationsAdapter.toJson(writer, value_.locations)
        writer.name("recommended_locations")
        locationsAdapter.toJson(writer, value_.recommendedLocations)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("starting_index")
        // Written as an Int through the primitive adapter.
        intAdapter.toJson(writer, value_.startingIndex)
        writer.name("is_ended")
        booleanAdapter.toJson(writer, value_.isEnded)
        writer.name("has_nodes")
        booleanAdapter.toJson(writer, value_.hasNodes)
        writer.name("speedSumForAveraging")
        doubleAdapter.toJson(writer, value_.speedSumForAveraging)
        writer.name("speedPointCountForAveraging")
        doubleAdapter.toJson(writer, value_.speedPointCountForAveraging)
        writer.name("possible_ending_location")
        // The four nullable LocationJson properties that follow all go through one adapter, which
        // decides how a null is written.
        locationJsonAdapter.toJson(writer, value_.possibleEndingLocation)
        writer.name("max_speed_location")
        locationJsonAdapter.toJson(writer, value_.maxSpeedLocation)
        writer.name("min_altitude_location")
        locationJsonAdapter.toJson(writer, value_.minAltitudeLocation)
        writer.name("max_altitude_location")
        locationJsonAdapter.toJson(writer, value_.maxAltitudeLocation)
        writer.name("duration_millis")
        // Written through the Long adapter.
        longAdapter.toJson(writer, value_.durationMillis)
        writer.name("max_lat")
        // From max_lat to distance each double is followed by the next field's name, ending with
        // pending_locations_for_stats, which is written directly below.
        doubleAdapter.toJson(writer, value_.maxLat)
        writer.name("min_lat")
        doubleAdapter.toJson(writer, value_.minLat)
        writer.name("max_long")
        doubleAdapter.toJson(writer, value_.maxLong)
        writer.name("min_long")
        doubleAdapter.toJson(writer, value_.minLong)
        writer.name("max_altitude")
        doubleAdapter.toJson(writer, value_.maxAltitude)
        writer.name("min_altitude")
        doubleAdapter.toJson(writer, value_.minAltitude)
        writer.name("max_speed")
        doubleAdapter.toJson(writer, value_.maxSpeed)
        writer.name("min_speed")
        doubleAdapter.toJson(writer, value_.minSpeed)
        writer.name("course")
        doubleAdapter.toJson(writer, value_.course)
        writer.name("distance_traveled")
        doubleAdapter.toJson(writer, value_.distanceTraveled)
        writer.name("distance")
        doubleAdapter.toJson(writer, value_.distance)
        writer.name("pending_locations_for_stats")
        // Written as a JSON array through the list adapter.
        pendingLocationsAdapter.toJson(writer, value_.pendingLocationsForStats)
        writer.name("first_good_accuracy_location")
        locationJsonAdapter.toJson(writer, value_.firstGoodAccuracyLocation)
        writer.name("potential_lift_matches")
        // The map goes through its own adapter, which writes the String keys as object names.
        potentialLiftMatchesAdapter.toJson(writer, value_.potentialLiftMatches)
        writer.name("can_merge")
        booleanAdapter.toJson(writer, value_.canMerge)
        writer.name("lift_match")
        // lift_match and preserved_starting_lift_match_id share the nullable String adapter.
        stringAdapter.toJson(writer, value_.liftMatch)
        writer.name("override")
        overrideAdapter.toJson(writer, value_.override)
        writer.name("preserved_starting_location_from_cluster")
        // Written even when it holds the default, so reading this output back clears bit 31 of
        // mask0 whenever the key is emitted.
        locationJsonAdapter.toJson(writer, value_.preservedStartingLocationFromCluster)
        writer.name("preserved_starting_lift_match_id")
        stringAdapter.toJson(writer, value_.preservedStartingLiftMatchId)
        writer.name("confidence")
        // confidence and prior_type_hint each use their own nullable adapter.
        confidenceAdapter.toJson(writer, value_.confidence)
        writer.name("prior_type_hint")
        priorTypeHintAdapter.toJson(writer, value_.priorTypeHint)
        writer.name("ascent_bootstrapped")
        // Always has a value, since the property is a non-null Boolean.
        booleanAdapter.toJson(writer, value_.ascentBootstrapped)
        writer.endObject()
    }

    /**
     * Passes b_2.i the number 33 and a label naming this adapter and SegmentJson, and returns its
     * result.
     */
    override fun toString(): String {
        return b_2.i(33, "GeneratedJsonAdapter(SegmentJson)")
    }
}
