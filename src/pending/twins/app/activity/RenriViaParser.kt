/*
 * Reads a resort map JSON document into domain models in one streaming pass. The top-level object
 * is read key by key. The array under each known key is decoded one element at a time with a Moshi
 * adapter, converted to a model and appended to a list for that category. The companion's
 * extension functions do those conversions: they map raw property strings to enum values with
 * fallbacks, split semicolon-separated text into lists, and turn GeoJSON positions into
 * LocationCoordinate2D values through the private helpers at the end. Only the adapters and key
 * options built in the constructor outlive a call, so one instance can parse many documents.
 */
package app.activity

import app.records.ResortRegion.NamedLiftType
import app.records.ResortRegion.SlopeDifficulty
import app.resort.model.Amenity
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.BuildingType
import app.resort.model.Gate
import app.resort.model.GateType
import app.resort.model.ItemRef
import app.resort.model.LiftStructure
import app.resort.model.MapSource
import app.resort.model.Node2
import app.resort.model.NodeType
import app.resort.model.Relation
import app.resort.model.Rope
import app.resort.model.Shop
import app.resort.model.StagingArea
import app.resort.model.Trail
import app.resort.model.Walkway
import app.resort.model.Way
import app.resort.model.Zone
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.GeoJsonGeometry
import com.zalmetix.slopes.vo.ResortMapping
import com.zalmetix.slopes.vo.asLineString
import com.zalmetix.slopes.vo.asPoint
import com.zalmetix.slopes.vo.asPolygon
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okio.BufferedSource

/**
 * Builds every Moshi adapter and the key option table once, so parsing does no per-element adapter
 * lookup.
 */
class RenriViaParser(moshi: Moshi) {
    /**
     * These adapter names clash with the local result lists inside parse, which is why most of
     * them are reached there through this.
     */
    private val runs = moshi.adapter(ResortMapping.Run::class.java)
    private val lifts = moshi.adapter(ResortMapping.Lift::class.java)
    private val walkways = moshi.adapter(ResortMapping.Walkway::class.java)
    private val stagingAreas = moshi.adapter(ResortMapping.StagingArea::class.java)
    private val buildings = moshi.adapter(ResortMapping.Building::class.java)
    private val ways = moshi.adapter(ResortMapping.Way::class.java)
    private val bases = moshi.adapter(ResortMapping.Base::class.java)
    private val gates = moshi.adapter(ResortMapping.Gate::class.java)
    private val nodes = moshi.adapter(ResortMapping.Node::class.java)
    private val relations = moshi.adapter(ResortMapping.Relation::class.java)
    private val ropes = moshi.adapter(ResortMapping.Rope::class.java)
    private val zones = moshi.adapter(ResortMapping.Zone::class.java)
    /**
     * The position of each key in this list is the index that selectName returns and that the when
     * branches in parse match on. For example, "stagings" is 3 and "ropes" is 12, so reordering or
     * inserting a key here means renumbering those branches.
     */
    private val fieldNames = JsonReader.Options.of(
        "source", "runs", "lifts", "stagings", "buildings", "walkways", "ways", "nodes", "zones", "relations", "bases", "gates", "ropes")

    /**
     * JsonReader.use closes the reader whether parsing finishes or throws. The result is built
     * only after the closing brace of the top-level object is consumed, so a truncated document
     * throws instead of returning partial data.
     */
    fun parse(source: BufferedSource) = JsonReader.of(source).use { reader ->
        var mapSource = MapSource.SLOPES
        val trails = mutableListOf<Trail>()
        val liftStructures = mutableListOf<LiftStructure>()
        val walkways = mutableListOf<Walkway>()
        val stagingAreas = mutableListOf<StagingArea>()
        val buildings = mutableListOf<Building>()
        val ways = mutableListOf<Way>()
        val bases = mutableListOf<Base>()
        val gates = mutableListOf<Gate>()
        val nodes = mutableListOf<Node2>()
        val zones = mutableListOf<Zone>()
        val relations = mutableListOf<Relation>()
        val ropes = mutableListOf<Rope>()

        // Top-level keys may come in any order. A key that appears twice appends to the same list
        // rather than replacing it.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matching name and returns its index in fieldNames, or returns
            // -1 without consuming anything when the name is not listed, which sends control to
            // the else branch.
            when (reader.selectName(fieldNames)) {
                0 -> {
                    val rawSource = reader.nextString()
                    // An unrecognised source string also falls back to SLOPES instead of failing.
                    mapSource = MapSource.entries.firstOrNull { it.rawValue == rawSource } ?: MapSource.SLOPES
                }
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Each array element is decoded fully before the next hasNext check. An
                        // element whose adapter or conversion yields null is skipped, so the list
                        // can be shorter than the JSON array.
                        runs.fromJson(reader)?.toTrail()?.let { trails += it }
                    }
                    reader.endArray()
                }
                2 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        lifts.fromJson(reader)?.toLiftStructure()?.let { liftStructures += it }
                    }
                    reader.endArray()
                }
                3 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // this. is needed because the local list stagingAreas shadows the adapter
                        // field of the same name. Without it, the call would resolve to the
                        // MutableList.
                        this.stagingAreas.fromJson(reader)?.let {
                            val geometry = it.geometries.asPolygon()
                            // A staging area whose geometry is not a polygon is still kept, with
                            // an empty ring list rather than being dropped.
                            val coordinates = geometry?.toPolygonRings().orEmpty()
                            val neo = StagingArea(
                                id = it.properties.slopesId,
                                coordinates = coordinates
                            )
                            stagingAreas += neo
                        }
                    }
                    reader.endArray()
                }
                4 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        this.buildings.fromJson(reader)?.toBuilding()?.let { buildings += it }
                    }
                    reader.endArray()
                }
                5 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        this.walkways.fromJson(reader)?.toWalkway()?.let { walkways += it }
                    }
                    reader.endArray()
                }
                6 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        this.ways.fromJson(reader)?.toWay()?.let { ways += it }
                    }
                    reader.endArray()
                }
                7 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        this.nodes.fromJson(reader)?.toNode()?.let { nodes += it }
                    }
                    reader.endArray()
                }
                8 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        this.zones.fromJson(reader)?.toZone()?.let { zones += it }
                    }
                    reader.endArray()
                }
                9 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Relations are built inline rather than through a companion converter.
                        // They take only the id, localized names and polygon rings.
                        this.relations.fromJson(reader)?.let {
                            val properties = it.properties
                            val geometry = it.geometries.asPolygon()
                            val coordinates = geometry?.toPolygonRings().orEmpty()
                            val neo = Relation(
                                id = properties.slopesId,
                                names = properties.localizedNames(),
                                coordinates = coordinates
                            )
                            relations += neo
                        }
                    }
                    reader.endArray()
                }
                10 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        this.bases.fromJson(reader)?.toBase()?.let { bases += it }
                    }
                    reader.endArray()
                }
                11 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        this.gates.fromJson(reader)?.toGate()?.let { gates += it }
                    }
                    reader.endArray()
                }
                12 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        this.ropes.fromJson(reader)?.let {
                            val properties = it.properties
                            val neoProperties = Rope(
                                id = properties.slopesId,
                                relations = (properties.relations ?: "").split(";"),
                                coordinates = it.geometries.asLineString()?.toCoordinates() ?: emptyList()
                            )
                            ropes += neoProperties
                        }
                    }
                    reader.endArray()
                }
                else -> {
                    // skipName is required because selectName left the unknown name unread.
                    // skipValue then discards its whole value, including nested arrays or objects,
                    // so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every category is passed even if its key never appeared, in which case that list is
        // simply empty.
        ParsedMapping(
            source = mapSource,
            trails = trails,
            liftStructures = liftStructures,
            walkways = walkways,
            stagingAreas = stagingAreas,
            buildings = buildings,
            ways = ways,
            bases = bases,
            gates = gates,
            nodes = nodes,
            relations = relations,
            ropes = ropes,
            zones = zones
        )
    }

    companion object {
        /**
         * A base's amenities and shops are matched one token at a time against each enum's
         * rawValue. A token with no match becomes UNKNOWN, so the list keeps one entry per
         * semicolon-separated token. For example, "x;y" always gives two amenities.
         */
        fun ResortMapping.Base.toBase() = Base(
            id = properties.slopesId,
            names = properties.localizedNames(),
            amenities = (properties.amenities ?: "").split(";").map {
                Amenity.entries.firstOrNull { amenity -> amenity.rawValue == it } ?: Amenity.UNKNOWN
            },
            shops = (properties.shops ?: "").split(";").map {
                Shop.entries.firstOrNull { shop -> shop.rawValue == it } ?: Shop.UNKNOWN
            },
            relations = (properties.relations ?: "").split(";"),
            coordinates = geometries.asPolygon()?.toPolygonRings().orEmpty()
        )

        /**
         * Building carries both the plain name and the localized names, plus a baseId that ties it
         * to a base. Its type falls back to BuildingType.UNKNOWN when properties.type matches no
         * rawValue.
         */
        fun ResortMapping.Building.toBuilding() = Building(
            id = properties.slopesId,
            name = properties.name,
            names = properties.localizedNames(),
            type = BuildingType.entries.firstOrNull { it.rawValue == properties.type } ?: BuildingType.UNKNOWN,
            amenities = (properties.amenities ?: "").split(";").map {
                Amenity.entries.firstOrNull { amenity -> amenity.rawValue == it } ?: Amenity.UNKNOWN
            },
            shops = (properties.shops ?: "").split(";").map {
                Shop.entries.firstOrNull { shop -> shop.rawValue == it } ?: Shop.UNKNOWN
            },
            baseId = properties.baseId,
            relations = (properties.relations ?: "").split(";"),
            coordinates = geometries.asPolygon()?.toPolygonRings().orEmpty()
        )

        /**
         * A gate without a point geometry is placed at latitude 0.0, longitude 0.0 rather than
         * being dropped. Relations and rope ids are split on semicolons in the same way as
         * elsewhere.
         */
        fun ResortMapping.Gate.toGate() = Gate(
            id = properties.slopesId,
            names = properties.localizedNames(),
            type = GateType.entries.firstOrNull { it.rawValue == properties.type } ?: GateType.UNKNOWN,
            relations = (properties.relations ?: "").split(";"),
            ropeIds = (properties.ropeIds ?: "").split(";"),
            coordinate = geometries.asPoint()?.coordinates?.toCoordinate()
                ?: LocationCoordinate2D(0.0, 0.0),
        )

        /**
         * An aerial way value that matches no NamedLiftType falls back to CHAIR_LIFT, not to an
         * unknown value, so every lift gets a concrete type. Capacity, one-way, heating and bubble
         * are copied from the properties unchanged.
         */
        fun ResortMapping.Lift.toLiftStructure() = LiftStructure(
            id = properties.slopesId,
            name = properties.name,
            names = properties.localizedNames(),
            capacity = properties.aerialWayOccupancy,
            type = NamedLiftType.entries.firstOrNull { it.rawValue == properties.aerialWay } ?: NamedLiftType.CHAIR_LIFT,
            oneWay = properties.aerialWayOneWay,
            heating = properties.aerialWayHeating,
            bubble = properties.aerialWayBubble,
            relations = (properties.relations ?: "").split(";"),
            coordinates = geometries.asLineString()?.toCoordinates()
                ?: emptyList()
        )

        /**
         * A node mirrors the base conversion for amenities and shops, adds a NodeType with an
         * UNKNOWN fallback and links to a building and a base by id. A node without a point
         * geometry lands at 0.0, 0.0.
         */
        fun ResortMapping.Node.toNode() = Node2(
            id = properties.slopesId,
            names = properties.localizedNames(),
            amenities = (properties.amenities ?: "").split(";").map {
                Amenity.entries.firstOrNull { amenity -> amenity.rawValue == it } ?: Amenity.UNKNOWN
            },
            shops = (properties.shops ?: "").split(";").map {
                Shop.entries.firstOrNull { shop -> shop.rawValue == it } ?: Shop.UNKNOWN
            },
            type = NodeType.entries.firstOrNull { it.rawValue == properties.type } ?: NodeType.UNKNOWN,
            buildingId = properties.buildingId,
            baseId = properties.baseId,
            relations = (properties.relations ?: "").split(";"),
            coordinate = geometries.asPoint()?.coordinates?.toCoordinate()
                ?: LocationCoordinate2D(0.0, 0.0)
        )

        /**
         * Difficulty is UNKNOWN both when pisteDifficulty is absent and when it matches no entry.
         * Coordinates and polygons are read from the same geometry through asLineString and
         * asPolygon, and whichever view returns null leaves its field empty.
         */
        fun ResortMapping.Run.toTrail() = Trail(
            id = properties.slopesId,
            name = properties.name,
            names = properties.localizedNames(),
            difficulty = properties.pisteDifficulty?.let { key ->
                SlopeDifficulty.entries.firstOrNull { it.rawValue == key } ?: SlopeDifficulty.UNKNOWN
            } ?: SlopeDifficulty.UNKNOWN,
            area = properties.pisteArea,
            oneWay = properties.pisteOneWay,
            pisteType = properties.pisteType,
            gladed = properties.pisteGladed,
            siblings = properties.siblings,
            relations = (properties.relations ?: "").split(";"),
            coordinates = geometries.asLineString()?.toCoordinates() ?: emptyList(),
            polygons = geometries.asPolygon()?.toPolygonRings().orEmpty()
        )

        /**
         * A walkway keeps its line string as coordinates and its one-way flag from the highway
         * property. Any other geometry yields an empty coordinate list.
         */
        fun ResortMapping.Walkway.toWalkway() = Walkway(
            id = properties.slopesId,
            names = properties.localizedNames(),
            oneWay = properties.highwayOneWay,
            relations = (properties.relations ?: "").split(";"),
            coordinates = geometries.asLineString()?.toCoordinates() ?: emptyList()
        )

        /**
         * Way is the only conversion keyed by featureId instead of slopesId. It reads the single
         * geometry field with a cast to LineString rather than through asLineString, so any other
         * geometry type yields no coordinates. Its routing values (length, cost, speed, type,
         * avoid, off-ramps, difficulty) are copied through unchanged.
         */
        fun ResortMapping.Way.toWay() = Way(
            id = properties.featureId,
            coordinates = (geometry as? GeoJsonGeometry.LineString)?.toCoordinates() ?: emptyList(),
            length = properties.length,
            cost = properties.cost,
            speed = properties.speed,
            type = properties.type,
            avoid = properties.avoid,
            offramps = properties.offRamps,
            difficulty = properties.difficulty
        )

        /**
         * The zone type is looked up among ItemRef entries, falling back to ItemRef.UNKNOWN.
         */
        fun ResortMapping.Zone.toZone() = Zone(
            id = properties.slopesId,
            type = ItemRef.entries.firstOrNull { it.rawValue == properties.type } ?: ItemRef.UNKNOWN,
            relations = (properties.relations ?: "").split(";"),
            coordinates = geometries.asPolygon()?.toPolygonRings().orEmpty()
        )

        // GeoJSON positions are ordered [longitude, latitude]
        private fun List<Number>.toCoordinate() = LocationCoordinate2D(
            latitude = last().toDouble(),
            longitude = first().toDouble()
        )

        /**
         * Maps each position in order, so a line with N positions gives N coordinates. For
         * example, [7.5, 46.0] becomes latitude 46.0 and longitude 7.5.
         */
        private fun GeoJsonGeometry.LineString.toCoordinates() = coordinates.map { it.toCoordinate() }

        /**
         * Keeps the ring structure: the outer list holds one entry per ring and each inner list
         * holds that ring's converted positions.
         */
        private fun GeoJsonGeometry.Polygon.toPolygonRings() = coordinates.map { it.map { it.toCoordinate() } }
    }
}
