/*
 * Holds the models for one ski resort's map features and a parser for live open or closed status.
 * Most feature classes are data classes that Moshi decodes from JSON through generated adapters,
 * keyed by the @Json names. LiveStatus is built instead from a line-based text payload, and its
 * status lists are matched to features only by position. That makes the order of the lift, trail
 * and named-gate lists in Mapping part of the data contract with the payload.
 */
package com.zalmetix.slopes.db.vo

import com.zalmetix.slopes.db.Mapping
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.RawRepresentable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.LocalTime

/**
 * Domain models representing the structure of a single ski resort.
 */
sealed class RenriVia {
  enum class Amenity(override val rawValue: String) : RawRepresentable<String> {
    @Json(name = "unknown") UNKNOWN("unknown"),
    @Json(name = "bar") BAR("bar"),
    @Json(name = "cafe") CAFE("cafe"),
    @Json(name = "clinic") CLINIC("clinic"),
    @Json(name = "toilets") TOILETS("toilets"),
    @Json(name = "patrol") PATROL("patrol"),
    @Json(name = "restaurant") RESTAURANT("restaurant"),
    @Json(name = "fast_food") FAST_FOOD("fast_food"),
    @Json(name = "ski_school") SKI_SCHOOL("ski_school"),
    @Json(name = "lost_and_found") LOST_AND_FOUND("lost_and_found"),
    @Json(name = "lockers") LOCKERS("lockers"),
    @Json(name = "information") INFORMATION("information"),
    @Json(name = "ticket_office") TICKET_OFFICES("ticket_office"),
    @Json(name = "food_court") FOOD_COURT("food_court");

    /**
     * Sort order of amenities; lower values come first.
     */
    val sortOrder get() = when(this) {
      // Several amenities share one rank, for example CAFE and RESTAURANT both map to 2, so their
      // relative order comes only from the sort that uses this value. The when has no else branch,
      // so adding a constant will not compile until it gets a rank here.
      TOILETS -> 1
      CAFE, RESTAURANT, FAST_FOOD, FOOD_COURT -> 2
      BAR -> 3
      CLINIC, PATROL -> 4
      TICKET_OFFICES, INFORMATION, LOCKERS -> 5
      SKI_SCHOOL -> 6
      // The value 10 leaves a gap after SKI_SCHOOL at 6, so these two always sort after every
      // ranked amenity.
      UNKNOWN, LOST_AND_FOUND -> 10
    }

    /**
     * Only show icons for well-known amenities.
     */
    val symbol get() = when(this) {
      TOILETS -> "t"
      CAFE, RESTAURANT, FAST_FOOD, FOOD_COURT -> "f"
      BAR -> "b"
      CLINIC, PATROL -> "m"
      // These six amenities get an empty symbol. As with sortOrder, the when lists all 14
      // constants, so a new constant must be placed here before it compiles.
      UNKNOWN, INFORMATION, LOCKERS, SKI_SCHOOL, LOST_AND_FOUND, TICKET_OFFICES -> ""
    }
  }

  /**
   * Moshi's generated adapter rejects JSON that lacks any of these non-null fields. The polygon is
   * a list of coordinate rings.
   */
  @JsonClass(generateAdapter = true)
  data class Base(
    @Json(name = "slopes_id") val id: String,
    @Json(name = "localized_names") val localizedNames: LocalizedNames,
    @Json(name = "amenities") val amenities: List<Amenity>,
    @Json(name = "shops") val shops: List<Shop>,
    @Json(name = "relations") val relations: List<String>,
    @Json(name = "polygon") val polygon: List<List<LocationCoordinate2D>>
  ) : RenriVia()

  /**
   * Unlike Base, localizedNames, shops, baseId and relations may be absent. _name keeps the raw
   * "name" value as decoded.
   */
  @JsonClass(generateAdapter = true)
  data class Building(
    @Json(name = "slopes_id")
    val id: String,
    @Json(name = "name") val _name: String?,
    @Json(name = "localized_names")
    val localizedNames: LocalizedNames?,
    @Json(name = "type") val type: Type,
    @Json(name = "amenities") val amenities: List<Amenity>,
    @Json(name = "shops") val shops: List<Shop>?,
    @Json(name = "base") val baseId: String?,
    @Json(name = "relations") val relations: List<String>?,
    @Json(name = "polygon") val polygon: List<List<LocationCoordinate2D>>
  ) : RenriVia() {
    enum class Type(override val rawValue: String) : RawRepresentable<String> {
      @Json(name = "unknown") UNKNOWN("unknown"),
      @Json(name = "commercial") COMMERCIAL("commercial"),
      @Json(name = "kiosk") KIOSK("kiosk"),
      @Json(name = "toilet") TOILET("toilet"),
      @Json(name = "warming_hut") WARMING_HUT("warming_hut")
    }
  }

  /**
   * Point features linked to the ids listed under "ropes". LiveStatus.getStatusForGate indexes
   * only gates that have non-empty localizedNames.
   */
  @JsonClass(generateAdapter = true)
  data class Gate(
    @Json(name = "slopes_id") val id: String,
    @Json(name = "localized_names") val localizedNames: LocalizedNames?,
    @Json(name = "type") val type: Type,
    @Json(name = "ropes") val ropeIds: List<String>,
    @Json(name = "relations") val relations: List<String>,
    @Json(name = "point") val point: LocationCoordinate2D
  ) : RenriVia() {
    enum class Type(override val rawValue: String) : RawRepresentable<String> {
      @Json(name = "unknown") UNKNOWN("unknown"),
      @Json(name = "in_bounds") IN_BOUNDS("in_bounds"),
      @Json(name = "out_of_bounds") OUT_OF_BOUNDS("out_of_bounds")
    }
  }

  /**
   * aerialway:oneway is non-null, so a lift without it fails to decode. Heating and bubble may be
   * missing and then count as not "yes".
   */
  @JsonClass(generateAdapter = true)
  data class LiftStructure(
    @Json(name = "slopes_id") val id: String,
    @Json(name = "name") val _name: String,
    @Json(name = "localized_names") val localizedNames: LocalizedNames?,
    @Json(name = "capacity") val capacity: Int,
    @Json(name = "type") val type: DifficultyModel.LiftType,
    @Json(name = "aerialway:oneway") val aerialWayOneWay: String,
    @Json(name = "aerialway:heating") val aerialWayHeating: String?,
    @Json(name = "aerialway:bubble") val aerialWayBubble: String?,
    @Json(name = "relations") val relations: List<String>?,
    @Json(name = "line_string") val lineString: List<LocationCoordinate2D>
  ) : RenriVia() {
    enum class Feature {
      HEATING, COVER
    }

    /**
     * Only the exact string "yes" counts. "Yes", "true" or null all give false, and the same holds
     * for the two checks below.
     */
    val isOneWay get() = aerialWayOneWay == "yes"
    val hasHeating get() = aerialWayHeating == "yes"
    val isBubble get() = aerialWayBubble == "yes"

    /**
     * Speed is chosen by lift type. Chair lifts also depend on capacity: 2 gives 3.7, 4 gives 4.4,
     * 6 gives 5.1, and 10 falls through to 4.5. Because this when is an expression without else,
     * it must cover every LiftType.
     */
    val estimatedSpeed get() = when (type) {
      DifficultyModel.LiftType.CARPET, DifficultyModel.LiftType.ROPE -> 0.4
      DifficultyModel.LiftType.J_BAR, DifficultyModel.LiftType.T_BAR, DifficultyModel.LiftType.PLATTER -> 2.8
      DifficultyModel.LiftType.CHAIR_LIFT -> if (capacity <= 3) {
        3.7
      } else if (capacity <= 5) {
        4.4
      } else if (capacity <= 8) {
        5.1
      } else {
        4.5
      }
      DifficultyModel.LiftType.CAGE, DifficultyModel.LiftType.CABLE_CAR,
      DifficultyModel.LiftType.GONDOLA, DifficultyModel.LiftType.MIXED, DifficultyModel.LiftType.RAILWAY -> 4.9
    }

    /**
     * The list is rebuilt on each access, and isCovered and isHeated call it again every time.
     * COVER is always added before HEATING.
     */
    val features get(): List<Feature> {
      val tmp: MutableList<Feature> = mutableListOf()
      // A lift is covered if it is tagged as a bubble or if its type is a gondola, mixed or
      // railway. A cable car without the bubble tag is not covered.
      if (isBubble || listOf(
          DifficultyModel.LiftType.GONDOLA,
          DifficultyModel.LiftType.MIXED,
          DifficultyModel.LiftType.RAILWAY
        ).contains(type)
      ) {
        tmp.add(Feature.COVER)
      }
      if (hasHeating) tmp.add(Feature.HEATING)

      return tmp
    }

    val isCovered get() = features.contains(Feature.COVER)
    val isHeated get() = features.contains(Feature.HEATING)
    /**
     * Both ends are null when lineString is empty.
     */
    val startLocation get() = lineString.firstOrNull()
    val endLocation get() = lineString.lastOrNull()
  }

  /**
   * Built by from(). fetched is the moment of parsing, while lastUpdate is the timestamp carried
   * in the payload.
   */
  data class LiveStatus(
    val resortId: String,
    val generation: List<String>,
    val fetched: Instant,
    val lastUpdate: Instant,
    val liftStatus: List<FeatureStatus>,
    val trailStatus: List<FeatureStatus>,
    val gateStatus: List<FeatureStatus>
  ) {
    sealed class FeatureStatus {
      data object Closed : FeatureStatus()
      data object ClosedCorrected : FeatureStatus()
      data class Open(val expectedChange: LocalTime?) : FeatureStatus()
      data class OpenCorrected(val expectedChange: LocalTime?) : FeatureStatus()
      data object Hold : FeatureStatus()
      data class Scheduled(val expectedChange: LocalTime?) : FeatureStatus()

      data object Groomed : FeatureStatus()
      data class Partial(val start: Double?, val end: Double?) : FeatureStatus()
      data class PartialCorrected(val start: Double?, val end: Double?) : FeatureStatus()

      data object Unknown : FeatureStatus()

      /**
       * Hold, Scheduled, Groomed and both Partial variants count as open. Only Closed,
       * ClosedCorrected and Unknown do not.
       */
      fun isOpen() = this is Open || this is Hold || this is Scheduled || this is OpenCorrected || this is Partial || this is PartialCorrected || this is Groomed
      fun isCorrected() = this is ClosedCorrected || this is OpenCorrected || this is PartialCorrected

      companion object {
        /**
         * Codes 0 to 9 map to one status each, and any other code gives null. Arguments that a
         * variant has no field for are ignored, so from(0, someTime) is still Closed.
         */
        fun from(rawValue: Int, expectedChange: LocalTime? = null, partialStart: Double? = null, partialEnd: Double? = null): FeatureStatus? {
          return when (rawValue) {
            0 -> Closed
            1 -> Open(expectedChange)
            2 -> Hold
            3 -> Scheduled(expectedChange)
            4 -> ClosedCorrected
            5 -> OpenCorrected(expectedChange)
            6 -> Groomed
            7 -> Partial(partialStart, partialEnd)
            8 -> PartialCorrected(partialStart, partialEnd)
            9 -> Unknown
            else -> null
          }
        }
      }
    }

    /**
     * The lift's position in mapping.liftStructures selects its entry in liftStatus. Suppose the
     * lift sits at index 3 but only three statuses were parsed: the index is out of range and the
     * result is Unknown. An id that is not found gives -1, which also yields Unknown.
     */
    fun getStatusForLift(liftId: String, mapping: Mapping) = mapping.liftStructures.indexOfFirst { it.id == liftId }.let { if (it >= 0 && it < this.liftStatus.size) { liftStatus[it] } else { FeatureStatus.Unknown } }
    fun getStatusForTrail(trailId: String, mapping: Mapping) = mapping.trails.indexOfFirst { it.id == trailId }.let { if (it >= 0 && it < this.trailStatus.size) { trailStatus[it] } else { FeatureStatus.Unknown } }
    /**
     * Gates without localized names are filtered out before indexing, so they take no slot in
     * gateStatus. Looking one of them up finds no index and always returns Unknown.
     */
    fun getStatusForGate(gateId: String, mapping: Mapping) = mapping.gates.filter{ it.localizedNames != null && !it.localizedNames.isEmpty() }.indexOfFirst { it.id == gateId }.let { if (it >= 0 && it < this.gateStatus.size) { gateStatus[it] } else { FeatureStatus.Unknown } }

    companion object {
      /**
       * Parses a line based status payload. Each line starts with a one-letter key:
       * t timestamp, n generation, l lifts, r trails, g gates,
       * s expected change times (HHmm), p partial ranges (two 3-digit values).
       */
      fun from(value: String, resortId: String): LiveStatus? {
        val lines = value.split("\n")

        (lines.firstOrNull { it.startsWith("t") } ?: lines.lastOrNull())?.let { tmp ->
          (tmp.drop(1).toDoubleOrNull())?.let { timestamp ->
            if (timestamp > 0.0) {
              // The timestamp comes from the first line starting with "t", or from the last line
              // when there is none. Its first character is dropped, and the rest must parse as a
              // number above zero or the method returns null. Fractions are truncated, so
              // "t1700000000.7" becomes 1700000000 seconds.
              val fetched = Instant.ofEpochSecond(timestamp.toLong())
              // Missing "n", "r" or "l" lines reject the whole payload. The "g" line is optional
              // and, when missing, leaves gateStatus empty.
              val nStr = lines.firstOrNull { it.startsWith("n") } ?: return null
              val rStr = lines.firstOrNull { it.startsWith("r") } ?: return null
              val lStr = lines.firstOrNull { it.startsWith("l") } ?: return null
              val gStr = lines.firstOrNull { it.startsWith("g") }

              val generation = nStr.substring(1).split(",")

              // Without an "s" line, no expected times are parsed and every lift gets a null time.
              val expectations = lines.firstOrNull { it.startsWith("s") }?.substring(1) ?: ""

              val expectedChanges = mutableListOf<LocalTime>()
              // A trailing group shorter than four characters rejects the whole payload. So does
              // an hour or minute that is not a number, or hours above 23 or minutes above 59.
              expectations.chunked(4).forEach { rawTime ->
                if (rawTime.length != 4) return null

                val hours = rawTime.substring(0, 2).toIntOrNull() ?: return null
                val minutes = rawTime.substring(2, 4).toIntOrNull() ?: return null

                // LocalTime.of throws for values such as 24:00. runCatching turns that into null,
                // which rejects the payload.
                expectedChanges.add(runCatching { LocalTime.of(hours, minutes) }.getOrNull() ?: return null)
              }

              // Each six-character group holds a start and an end in hundredths. "025075" becomes
              // the pair 0.25 and 0.75, and a trailing group of another length rejects the
              // payload.
              val partial = lines.firstOrNull { it.startsWith("p") }?.substring(1) ?: ""
              val partialStatus = mutableListOf<Pair<Double, Double>>()
              partial.chunked(6).forEach { rawPartial ->
                if (rawPartial.length != 6) return null

                val start = rawPartial.substring(0, 3).toDoubleOrNull() ?: return null
                val end = rawPartial.substring(3, 6).toDoubleOrNull() ?: return null

                partialStatus.add(Pair(start / 100.0, end / 100.0))
              }

              val liftStatus = mutableListOf<FeatureStatus>()
              // Characters that are not digits are skipped and consume nothing. Every digit lift
              // takes the next expected time, whatever its status. With "l031" and "s0900", the
              // closed lift takes 09:00 and the scheduled lift gets null.
              lStr.substring(1).forEach { rawLiftStatus -> rawLiftStatus.digitToIntOrNull()?.let { status -> liftStatus.add(
                FeatureStatus.from(status, expectedChanges.removeFirstOrNull()) ?: FeatureStatus.Unknown
              ) } }

              // Ranges are handed out in order only to trails with code 7 or 8. Other trails leave
              // the queue untouched, and once the queue is empty, partial trails get null start
              // and end.
              val trailStatus = mutableListOf<FeatureStatus>()
              rStr.substring(1).forEach { rawTrailStatus ->
                rawTrailStatus.digitToIntOrNull()?.let { status ->
                  val partialStartEndStatus = FeatureStatus.from(status)
                  val partialStart: Double?
                  val partialEnd: Double?
                  if (partialStartEndStatus is FeatureStatus.Partial && partialStatus.isNotEmpty()) {
                    // first() and removeFirst() read the same pair, taking its start and end and
                    // then dropping it from the queue.
                    partialStart = partialStatus.first().first
                    partialEnd = partialStatus.removeFirst().second
                  } else if (partialStartEndStatus is FeatureStatus.PartialCorrected && partialStatus.isNotEmpty()) {
                    partialStart = partialStatus.first().first
                    partialEnd = partialStatus.removeFirst().second
                  } else {
                    partialStart = null
                    partialEnd = null
                  }

                  trailStatus.add(
                    FeatureStatus.from(status, partialStart = partialStart, partialEnd = partialEnd) ?: FeatureStatus.Unknown
                  )
                }
              }

              val gateStatus = mutableListOf<FeatureStatus>()
              // Gate codes carry no time or range.
              gStr?.substring(1)?.forEach { rawGateStatus ->
                rawGateStatus.digitToIntOrNull()
                  ?.let { status ->
                    gateStatus.add(FeatureStatus.from(status) ?: FeatureStatus.Unknown)
                  }
              }

              // fetched is set to Instant.now(), while the payload's own timestamp becomes
              // lastUpdate.
              return LiveStatus(
                resortId = resortId,
                generation = generation,
                fetched = Instant.now(),
                lastUpdate = fetched,
                liftStatus = liftStatus,
                trailStatus = trailStatus,
                gateStatus = gateStatus
              )
            }
          }
        }
        // Reached when the timestamp line is missing, not a number, or not above zero.
        return null
      }
    }
  }

  /**
   * buildingId and baseId hold the optional ids read from the "building" and "base" keys. The
   * remaining lists are required.
   */
  @JsonClass(generateAdapter = true)
  data class Node(
    @Json(name = "slopes_id") val id: String,
    @Json(name = "localized_names") val localizedNames: LocalizedNames,
    @Json(name = "amenities") val amenities: List<Amenity>,
    @Json(name = "shops") val shops: List<Shop>,
    @Json(name = "type") val type: Type,
    @Json(name = "building") val buildingId: String?,
    @Json(name = "base") val baseId: String?,
    @Json(name = "relations") val relations: List<String>,
    @Json(name = "point") val point: LocationCoordinate2D
  ) : RenriVia() {
    enum class Type(override val rawValue: String) : RawRepresentable<String> {
      @Json(name = "unknown") UNKNOWN("unknown"),
      @Json(name = "shop") SHOP("shop"),
      @Json(name = "amenity") AMENITY("amenity"),
      @Json(name = "poi") POI("poi")
    }
  }

  /**
   * Only an id, names and polygon rings are decoded.
   */
  @JsonClass(generateAdapter = true)
  data class Relation(
    @Json(name = "slopes_id") val id: String,
    @Json(name = "localized_names") val localizedNames: LocalizedNames,
    @Json(name = "polygon") val polygon: List<List<LocationCoordinate2D>>
  ) : RenriVia()

  /**
   * Decoded from a required relations list and line string.
   */
  @JsonClass(generateAdapter = true)
  data class Rope(
    @Json(name = "slopes_id") val id: String,
    @Json(name = "relations") val relations: List<String>,
    @Json(name = "line_string") val lineString: List<LocationCoordinate2D>
  ) : RenriVia()

  enum class Shop(override val rawValue: String) : RawRepresentable<String> {
    @Json(name = "unknown") UNKNOWN("unknown"),
    @Json(name = "rental") RENTAL("rental"),
    @Json(name = "sport") SPORT("sport");

    /**
     * Sort order of shops; lower values come first.
     */
    val sortOrder get() = when(this) {
      // The else branch gives UNKNOWN, and any constant added later, rank 10 after RENTAL and
      // SPORT.
      RENTAL -> 1
      SPORT -> 2
      else -> 10
    }
  }

  /**
   * Only an id and polygon rings are decoded.
   */
  @JsonClass(generateAdapter = true)
  data class StagingArea(
    @Json(name = "slopes_id") val id: String,
    @Json(name = "polygon") val polygon: List<List<LocationCoordinate2D>>
  ) : RenriVia()

  /**
   * A trail carries both a line string and polygon rings. pisteArea, pisteOneWay and pisteType are
   * required strings.
   */
  @JsonClass(generateAdapter = true)
  data class Trail(
    @Json(name = "slopes_id") val id: String,
    @Json(name = "name") val _name: String,
    @Json(name = "localized_names") val localizedNames: LocalizedNames?,
    @Json(name = "difficulty") val difficulty: DifficultyModel.Difficulty,
    @Json(name = "piste:area") val pisteArea: String,
    @Json(name = "piste:oneway") val pisteOneWay: String,
    @Json(name = "piste:type") val pisteType: String,
    @Json(name = "piste:gladed") val pisteGladed: String?,
    @Json(name = "piste:siblings_slopes_ids") val siblings: List<String>?,
    @Json(name = "relations") val relations: List<String>?,
    @Json(name = "line_string") val lineString: List<LocationCoordinate2D>,
    @Json(name = "polygon") val polygon: List<List<LocationCoordinate2D>>
  ) : RenriVia() {
    /**
     * These checks compare exact strings. isPark and isConnector read the same pisteType, so at
     * most one of them is true.
     */
    val isArea get() = pisteArea == "yes"
    val isOneWay get() = pisteOneWay == "yes"
    val isPark get() = pisteType == "park"
    val isConnector get() = pisteType == "connector"
    val isGlade get() = pisteGladed == "yes"
  }

  @JsonClass(generateAdapter = true)
  data class Walkway(
    @Json(name = "slopes_id") val id: String,
    @Json(name = "localized_names") val localizedNames: LocalizedNames?,
    @Json(name = "highway:oneway") val highwayOneWay: String,
    @Json(name = "relations") val relations: List<String>?,
    @Json(name = "line_string") val lineString: List<LocationCoordinate2D>
  ) : RenriVia() {
    /**
     * Only "yes" marks a walkway as one way.
     */
    val isOneWay get() = highwayOneWay == "yes"
  }

  /**
   * Unlike the other features, the id is read from "id" rather than "slopes_id" and may be null.
   * length, cost, speed, avoid, offramps and difficulty are required numbers.
   */
  @JsonClass(generateAdapter = true)
  data class Way(
    @Json(name = "id") val id: String?,
    @Json(name = "length") val length: Double,
    @Json(name = "cost") val cost: Double,
    @Json(name = "speed") val speed: Double,
    @Json(name = "type") val type: String,
    @Json(name = "avoid") val avoid: Int,
    @Json(name = "offramps") val offRamps: List<Int>,
    @Json(name = "difficulty") val difficulty: Int,
    @Json(name = "line_string") val lineString: List<LocationCoordinate2D>
  ) : RenriVia()

  @JsonClass(generateAdapter = true)
  data class Zone(
    @Json(name = "slopes_id") val id: String,
    @Json(name = "type") val type: Type,
    @Json(name = "relations") val relations: List<String>?,
    @Json(name = "polygon") val polygon: List<List<LocationCoordinate2D>>
  ) : RenriVia() {
    enum class Type(override val rawValue: String) : RawRepresentable<String> {
      @Json(name = "unknown") UNKNOWN("unknown"),
      @Json(name = "slow") SLOW("slow"),
      @Json(name = "private") PRIVATE_LAND("private"),
      @Json(name = "hazard") HAZARD("hazard"),
      @Json(name = "out_of_bounds") OUT_OF_BOUNDS("out_of_bounds"),
      @Json(name = "conserv_area") CONSERVATION("conserv_area")
    }
  }

  /**
   * String keys for seven feature kinds. No code shown here reads them.
   */
  companion object {
    const val FEATURE_TYPE_BASE = "base"
    const val FEATURE_TYPE_BUILDING = "building"
    const val FEATURE_TYPE_GATE = "gate"
    const val FEATURE_TYPE_LIFT_STRUCTURE = "lift"
    const val FEATURE_TYPE_NODE = "node"
    const val FEATURE_TYPE_TRAIL = "trail"
    const val FEATURE_TYPE_WALKWAY = "walkway"
  }
}
