/*
 * Streams a resort-mapping JSON document into lists of typed map features. parse walks the
 * top-level object one key at a time and matches each key against fieldOptions. For each feature
 * array it decodes the elements with the matching Moshi adapter held on this instance, then turns
 * each one into a domain object with the companion's extension functions. Those functions split
 * semicolon-joined strings into lists, match raw strings to enum entries with a fallback, and swap
 * GeoJSON longitude/latitude pairs into coordinates. The adapters are built once per ResortMapper,
 * and the branch numbers in parse depend on the order of the names in fieldOptions.
 */
package app.activity2

import app.model.SkiRegion
import app.resort.map.ActivityKind
import app.resort.map.Base
import app.resort.map.Building
import app.resort.map.BuildingType
import app.resort.map.Gate
import app.resort.map.GateType
import app.resort.map.LiftStructure
import app.resort.map.MappingSource
import app.resort.map.Node
import app.resort.map.NodeType
import app.resort.map.ParkInfo
import app.resort.map.RelationFeature
import app.resort.map.RentalKind
import app.resort.map.ResortRouteEvent
import app.resort.map.RopeFeature
import app.resort.map.StagingAreaFeature
import app.resort.map.WayFeature
import app.resort.map.ZoneFeature
import app.resort.map.ZoneType
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.GeoJsonGeometries
import com.zalmetix.slopes.vo.GeoJsonGeometry
import com.zalmetix.slopes.vo.ResortMapping
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okio.BufferedSource

class ResortMapper(moshi: Moshi) {
    /**
     * The adapters are created once at construction and reused for every element of every parse
     * call. Each is requested with the same JsonUtil.annotations set.
     */
    val runs: JsonAdapter<ResortMapping.Run> = moshi.adapter(ResortMapping.Run::class.java, JsonUtil.annotations)
    val lifts: JsonAdapter<ResortMapping.Lift> = moshi.adapter(ResortMapping.Lift::class.java, JsonUtil.annotations)
    val walkways: JsonAdapter<ResortMapping.Walkway> = moshi.adapter(ResortMapping.Walkway::class.java, JsonUtil.annotations)
    val stagingAreas: JsonAdapter<ResortMapping.StagingArea> = moshi.adapter(ResortMapping.StagingArea::class.java, JsonUtil.annotations)

    val buildings: JsonAdapter<ResortMapping.Building> = moshi.adapter(ResortMapping.Building::class.java, JsonUtil.annotations)
    val ways: JsonAdapter<ResortMapping.Way> = moshi.adapter(ResortMapping.Way::class.java, JsonUtil.annotations)
    val bases: JsonAdapter<ResortMapping.Base> = moshi.adapter(ResortMapping.Base::class.java, JsonUtil.annotations)
    val gates: JsonAdapter<ResortMapping.Gate> = moshi.adapter(ResortMapping.Gate::class.java, JsonUtil.annotations)
    val nodes: JsonAdapter<ResortMapping.Node> = moshi.adapter(ResortMapping.Node::class.java, JsonUtil.annotations)
    val relations: JsonAdapter<ResortMapping.Relation> = moshi.adapter(ResortMapping.Relation::class.java, JsonUtil.annotations)
    val ropes: JsonAdapter<ResortMapping.Rope> = moshi.adapter(ResortMapping.Rope::class.java, JsonUtil.annotations)
    val zones: JsonAdapter<ResortMapping.Zone> = moshi.adapter(ResortMapping.Zone::class.java, JsonUtil.annotations)

    /**
     * The position of each name here is the index selectName returns, and parse's when branches
     * are keyed on those indices. For example, "source" is 0, "stagings" is 3, "walkways" is 5,
     * "nodes" is 7 and "ropes" is 12. Inserting or reordering a name shifts every later index, so
     * this list and the when branches must change together.
     */
    val fieldOptions = JsonOptions.of("source", "runs",  "lifts",  "stagings", "buildings", "walkways", "ways", "nodes", "zones", "relations", "bases", "gates", "ropes")

    /**
     * Reads the whole object in one pass, and keys may appear in any order. A key that is absent
     * leaves its list empty. A feature key that appears twice appends to the same list, because
     * the lists are declared outside the loop. A repeated "source" keeps the last value.
     */
    fun parse(source: BufferedSource): ParsedMapping {
        var source1 = MappingSource.SLOPES
        val runs = arrayListOf<ResortRouteEvent>()
        val lifts = arrayListOf<LiftStructure>()
        val walkways = arrayListOf<ParkInfo>()
        val stagings = arrayListOf<StagingAreaFeature>()
        val buildings = arrayListOf<Building>()
        val ways = arrayListOf<WayFeature>()
        val bases = arrayListOf<Base>()
        val gates = arrayListOf<Gate>()
        val nodes = arrayListOf<Node>()
        val relations = arrayListOf<RelationFeature>()
        val ropes = arrayListOf<RopeFeature>()
        val zones = arrayListOf<ZoneFeature>()
        // use closes the reader when the block ends, including when decoding throws.
        JsonReader.of(source).use { reader ->
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(fieldOptions)) {
                    0 -> {
                        val value = reader.nextString()
                        // An unrecognised source string falls back to SLOPES, the same result as
                        // when the key is missing.
                        source1 = MappingSource.entries.firstOrNull { it.rawValue == value } ?: MappingSource.SLOPES
                    }
                    1 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // A JSON null element decodes to null and is skipped. Any exception
                            // from an adapter propagates out of parse and discards everything read
                            // so far.
                            this.runs.fromJson(reader)?.let {
                                runs.add(it.run())
                            }
                        }
                        reader.endArray()
                    }
                    2 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.lifts.fromJson(reader)?.let {
                                lifts.add(it.structure())
                            }
                        }
                        reader.endArray()
                    }
                    3 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.stagingAreas.fromJson(reader)?.let {
                                // Only the id and polygon are kept. When asPolygon yields nothing,
                                // the area gets an empty ring list instead of being dropped.
                                stagings.add(StagingAreaFeature(
                                    it.properties.id,
                                    GeoJsonGeometries.asPolygon(it.geometries)?.polygon() ?: listOf()
                                ))
                            }
                        }
                        reader.endArray()
                    }
                    4 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.buildings.fromJson(reader)?.let {
                               buildings.add(it.building())
                            }
                        }
                        reader.endArray()
                    }
                    5 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.walkways.fromJson(reader)?.let {
                                walkways.add(it.walkway())
                            }
                        }
                        reader.endArray()
                    }
                    6 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.ways.fromJson(reader)?.let {
                                ways.add(it.way())
                            }
                        }
                        reader.endArray()
                    }
                    7 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.nodes.fromJson(reader)?.let {
                                nodes.add(it.node())
                            }
                        }
                        reader.endArray()
                    }
                    8 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.zones.fromJson(reader)?.let {
                                zones.add(it.zone())
                            }
                        }
                        reader.endArray()
                    }
                    9 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.relations.fromJson(reader)?.let {
                                // A relation keeps its id, localised names and polygon rings, with
                                // the same empty-list fallback as staging areas.
                                relations.add(RelationFeature(
                                    it.properties.id,
                                    it.properties.localizedNames,
                                    GeoJsonGeometries.asPolygon(it.geometries)?.polygon() ?: listOf()
                                ))
                            }
                        }
                        reader.endArray()
                    }
                    10 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.bases.fromJson(reader)?.let {
                                bases.add(it.base())
                            }
                        }
                        reader.endArray()
                    }
                    11 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.gates.fromJson(reader)?.let {
                                gates.add(it.gate())
                            }
                        }
                        reader.endArray()
                    }
                    12 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            this.ropes.fromJson(reader)?.let {
                                // The relations string is split on ";" into id strings. The
                                // geometry must be a line string, otherwise the line is empty.
                                ropes.add(RopeFeature(
                                    it.properties.id,
                                    it.properties.relations.orEmpty().split(";"),
                                    GeoJsonGeometries.asLineString(it.geometries)?.line() ?: listOf()
                                ))
                            }
                        }
                        reader.endArray()
                    }
                    -1 -> {
                        // -1 means no name in fieldOptions matched. skipName consumes the
                        // unmatched key, and skipValue consumes its whole value, including any
                        // nested arrays or objects, so unknown keys do not stop parsing.
                        reader.skipName()
                        reader.skipValue()
                    }

                    else -> {}
                }
            }
            // Requires the top-level object to be closed. Trailing tokens inside it have already
            // been consumed by the loop.
            reader.endObject()
        }

        // The arguments are positional, so this order, not the local names, decides which list
        // goes into which part of ParsedMapping. It differs from the order in fieldOptions.
        return ParsedMapping(
            source1,
            runs,
            lifts,
            walkways,
            stagings,
            buildings,
            ways,
            bases,
            gates,
            nodes,
            relations,
            ropes,
            zones
        )
    }

    companion object {
        // Builds the coordinate from the second and the first value of a GeoJSON position.
        fun toCoordinate(list: List<@JvmSuppressWildcards Number>): LocationCoordinate2D {
            // GeoJSON positions are ordered longitude then latitude, so they are passed to
            // LocationCoordinate2D in reverse. For example, [-106.9, 39.6] becomes (39.6, -106.9).
            // Only the first two values are read; any elevation is ignored.
            return LocationCoordinate2D(list[1].toDouble(), list.first().toDouble())
        }

        /**
         * Converts each position in order through toCoordinate. An empty coordinate array gives an
         * empty line.
         */
        fun GeoJsonGeometry.LineString.line(): List<LocationCoordinate2D> {
            return coordinates.map { toCoordinate(it) }
        }

        /**
         * Each inner list is one ring of the polygon, converted in source order.
         */
        fun GeoJsonGeometry.Polygon.polygon(): List<List<LocationCoordinate2D>> {
            return coordinates.map { it.map { toCoordinate(it) } }
        }

        /**
         * Amenities and shops are semicolon-joined strings. Each piece is compared exactly with
         * rawValue, and a piece with no match becomes UNKNOWN, so "a;b" yields two entries. A
         * missing value becomes "" through orEmpty, and "".split(";") is [""], so it gives one
         * UNKNOWN entry rather than an empty list. The relations list likewise holds one empty
         * string in that case.
         */
        fun ResortMapping.Base.base(): Base {
            return Base(
                properties.id,
                properties.localizedNames,
                properties.amenities.orEmpty().split(";").map { value ->
                    ActivityKind.entries.find { it.rawValue == value } ?: ActivityKind.UNKNOWN
                },
                properties.shops.orEmpty().split(";").map { value ->
                    RentalKind.entries.find { it.rawValue == value } ?: RentalKind.UNKNOWN
                },
                properties.relations.orEmpty().split(";"),
                GeoJsonGeometries.asPolygon(geometries)?.polygon().orEmpty()
            )
        }

        /**
         * The type is matched by rawValue with UNKNOWN as the fallback. name and baseId are passed
         * through as read. Amenities, shops and relations follow the same splitting as base().
         */
        fun ResortMapping.Building.building(): Building {
            return Building(
                properties.id,
                properties.name,
                properties.localizedNames,
                BuildingType.entries.find { it.rawValue == properties.type } ?: BuildingType.UNKNOWN,
                properties.amenities.orEmpty().split(";").map { value ->
                    ActivityKind.entries.find { it.rawValue == value } ?: ActivityKind.UNKNOWN
                },
                properties.shops.orEmpty().split(";").map { value ->
                    RentalKind.entries.find { it.rawValue == value } ?: RentalKind.UNKNOWN
                },
                properties.baseId,
                properties.relations.orEmpty().split(";"),
                GeoJsonGeometries.asPolygon(geometries)?.polygon().orEmpty()
            )
        }
        /**
         * ropeIds and relations are split on ";". If the geometry is not a point, the coordinate
         * falls back to latitude 0.0, longitude 0.0 rather than failing.
         */
        fun ResortMapping.Gate.gate(): Gate {
            return Gate(
                properties.id,
                properties.localizedNames,
                GateType.entries.find { it.rawValue == properties.type } ?: GateType.UNKNOWN,
                properties.ropeIds.orEmpty().split(";"),
                properties.relations.orEmpty().split(";"),
                GeoJsonGeometries.asPoint(geometries)?.let { toCoordinate(it.coordinates) } ?: LocationCoordinate2D(0.0, 0.0)
            )
        }

        /**
         * An aerialWay value that matches no LiftType entry becomes CHAIR_LIFT, not an unknown
         * type. Occupancy, one-way, heating and bubble are passed through unchanged.
         */
        fun ResortMapping.Lift.structure(): LiftStructure {
            return LiftStructure(
                properties.id,
                properties.name,
                properties.localizedNames,
                properties.aerialWayOccupancy,
                SkiRegion.LiftType.entries.find { it.rawValue == properties.aerialWay } ?: SkiRegion.LiftType.CHAIR_LIFT,
                properties.aerialWayOneWay,
                properties.aerialWayHeating,
                properties.aerialWayBubble,
                properties.relations.orEmpty().split(";"),
                GeoJsonGeometries.asLineString(geometries)?.line().orEmpty()
            )
        }

        /**
         * Mirrors base() for amenities, shops and relations. It adds a NodeType lookup with an
         * UNKNOWN fallback, and uses the same 0.0, 0.0 fallback as gate() when no point is
         * present.
         */
        fun ResortMapping.Node.node(): Node {
            return Node(
                properties.id,
                properties.localizedNames,
                properties.amenities.orEmpty().split(";").map { value ->
                    ActivityKind.entries.find { it.rawValue == value } ?: ActivityKind.UNKNOWN
                },
                properties.shops.orEmpty().split(";").map { value ->
                    RentalKind.entries.find { it.rawValue == value } ?: RentalKind.UNKNOWN
                },
                NodeType.entries.find { it.rawValue == properties.type } ?: NodeType.UNKNOWN,
                properties.buildingId,
                properties.baseId,
                properties.relations.orEmpty().split(";"),
                GeoJsonGeometries.asPoint(geometries)?.let { toCoordinate(it.coordinates) } ?: LocationCoordinate2D(0.0, 0.0)
            )
        }

        /**
         * Both a line and a polygon are attempted from the same geometries. Whichever helper
         * yields nothing contributes an empty list, so a run carries whichever shape its data
         * supplies. Difficulty falls back to UNKNOWN, and the other piste properties pass through
         * unchanged.
         */
        fun ResortMapping.Run.run(): ResortRouteEvent {
            // Reads the property once into a local and hands that same value to both helpers.
            val geometries = geometries
            return ResortRouteEvent(
                properties.id,
                properties.name,
                properties.localizedNames,
                SkiRegion.PisteDifficulty.entries.find { it.rawValue == properties.pisteDifficulty } ?: SkiRegion.PisteDifficulty.UNKNOWN,
                properties.pisteArea,
                properties.pisteOneWay,
                properties.pisteType,
                properties.pisteGladed,
                properties.siblings,
                properties.relations.orEmpty().split(";"),
                GeoJsonGeometries.asLineString(geometries)?.line().orEmpty(),
                GeoJsonGeometries.asPolygon(geometries)?.polygon().orEmpty()
            )
        }

        /**
         * Keeps the id, localised names, highwayOneWay flag, split relations and line geometry. A
         * non-line geometry gives an empty line.
         */
        fun ResortMapping.Walkway.walkway(): ParkInfo {
            return ParkInfo(
                properties.id,
                properties.localizedNames,
                properties.highwayOneWay,
                properties.relations.orEmpty().split(";"),
                GeoJsonGeometries.asLineString(geometries)?.line().orEmpty()
            )
        }

        fun ResortMapping.Way.way(): WayFeature {
            // Unlike the other converters, this reads the single geometry property with a safe
            // cast instead of going through GeoJsonGeometries. Any geometry that is not a
            // LineString, or a null one, gives an empty line.
            val geometries =  geometry as? GeoJsonGeometry.LineString
            // All routing properties are passed through without conversion, in the constructor's
            // positional order.
            return WayFeature(
                properties.id,
                properties.length,
                properties.cost,
                properties.speed,
                properties.type,
                properties.avoid,
                properties.offRamps,
                properties.difficulty,
                geometries?.line().orEmpty()
            )
        }

        /**
         * The type falls back to UNKNOWN, the relations are split on ";", and the geometry must be
         * a polygon, otherwise the ring list is empty.
         */
        fun ResortMapping.Zone.zone(): ZoneFeature {
            return ZoneFeature(
                properties.id,
                ZoneType.entries.find { it.rawValue == properties.type } ?: ZoneType.UNKNOWN,
                properties.relations.orEmpty().split(";"),
                GeoJsonGeometries.asPolygon(geometries)?.polygon().orEmpty()
            )
        }
    }
}
