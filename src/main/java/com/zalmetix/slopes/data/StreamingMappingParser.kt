/*
 * Reads a resort mapping JSON object in one forward pass and turns it into a ParsedMapping of
 * database value objects. parse walks the top-level keys and matches each against topLevelOptions
 * by index. For each known array it decodes the elements one at a time with the matching Moshi
 * adapter and converts each to its RenriVia type through a private toDbValue extension before
 * reading the next. The converters share a few habits: ;-separated strings become lists, raw
 * strings are matched to enum entries by rawValue with a fallback entry, and GeoJSON positions
 * become LocationCoordinate2D values. Beyond the adapters and options built at construction, the
 * parser keeps no state between calls.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriViaSource
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.GeoJsonGeometry
import com.zalmetix.slopes.vo.getLineString
import com.zalmetix.slopes.vo.getPoint
import com.zalmetix.slopes.vo.getPolygon
import com.zalmetix.slopes.vo.ResortMapping
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okio.BufferedSource

/**
 * Streams a mapping JSON document with [JsonReader], reading each feature with its Moshi adapter
 * and converting it to the matching DB value object as it goes.
 */
class StreamingMappingParser(moshi: Moshi) {
    /**
     * The adapters are built once when the parser is constructed and reused for every array
     * element in every parse call.
     */
    private val runAdapter = moshi.adapter(ResortMapping.Run::class.java)
    private val liftAdapter = moshi.adapter(ResortMapping.Lift::class.java)
    private val walkwayAdapter = moshi.adapter(ResortMapping.Walkway::class.java)
    private val stagingAreaAdapter = moshi.adapter(ResortMapping.StagingArea::class.java)
    private val buildingAdapter = moshi.adapter(ResortMapping.Building::class.java)
    private val wayAdapter = moshi.adapter(ResortMapping.Way::class.java)
    private val baseAdapter = moshi.adapter(ResortMapping.Base::class.java)
    private val gateAdapter = moshi.adapter(ResortMapping.Gate::class.java)
    private val nodeAdapter = moshi.adapter(ResortMapping.Node::class.java)
    private val relationAdapter = moshi.adapter(ResortMapping.Relation::class.java)
    private val ropeAdapter = moshi.adapter(ResortMapping.Rope::class.java)
    private val zoneAdapter = moshi.adapter(ResortMapping.Zone::class.java)

    /**
     * selectName returns the position of the matched name in this list, and the when branches in
     * parse rely on that order. For example, "stagings" is 3 and "ropes" is 12. Inserting or
     * reordering a name shifts every later index, so the branches must be changed with it.
     */
    private val topLevelOptions = JsonReader.Options.of(
        "source",
        "runs",
        "lifts",
        "stagings",
        "buildings",
        "walkways",
        "ways",
        "nodes",
        "zones",
        "relations",
        "bases",
        "gates",
        "ropes",
    )

    /**
     * Keys may come in any order. Each list keeps its elements in document order. If a key appears
     * twice, both arrays are appended to the same list, while a repeated "source" keeps only the
     * last value. A key that is absent leaves its list empty.
     */
    fun parse(source: BufferedSource): ParsedMapping {
        // This default is kept when the "source" key is missing or its value matches no entry's
        // rawValue.
        var resortSource = RenriViaSource.SLOPES
        val trails = mutableListOf<RenriVia.Trail>()
        val lifts = mutableListOf<RenriVia.LiftStructure>()
        val walkways = mutableListOf<RenriVia.Walkway>()
        val stagingAreas = mutableListOf<RenriVia.StagingArea>()
        val buildings = mutableListOf<RenriVia.Building>()
        val ways = mutableListOf<RenriVia.Way>()
        val bases = mutableListOf<RenriVia.Base>()
        val gates = mutableListOf<RenriVia.Gate>()
        val nodes = mutableListOf<RenriVia.Node>()
        val relations = mutableListOf<RenriVia.Relation>()
        val ropes = mutableListOf<RenriVia.Rope>()
        val zones = mutableListOf<RenriVia.Zone>()

        // use closes the reader when parsing finishes, and also when it throws partway through.
        // Nothing is returned in that case, so a failure mid-document yields no partial
        // ParsedMapping.
        JsonReader.of(source).use { reader ->
            reader.beginObject()
            while (reader.hasNext()) {
                // A name that is not in topLevelOptions gives -1 and falls through to the else
                // branch.
                when (reader.selectName(topLevelOptions)) {
                    0 -> {
                        // nextString throws if the value is not a string or number, so a null or
                        // object under "source" aborts the whole parse.
                        val raw = reader.nextString()
                        resortSource = RenriViaSource.entries.firstOrNull { it.rawValue == raw }
                            ?: RenriViaSource.SLOPES
                    }
                    1 -> {
                        // beginArray throws if the value is not an array, so a null list value
                        // fails the parse rather than being treated as empty.
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // Each element is converted as soon as it is read. An element the
                            // adapter returns as null is dropped, so the list can be shorter than
                            // the JSON array.
                            runAdapter.fromJson(reader)?.let { w -> trails.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    2 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            liftAdapter.fromJson(reader)?.let { w -> lifts.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    3 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            stagingAreaAdapter.fromJson(reader)?.let { w -> stagingAreas.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    4 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            buildingAdapter.fromJson(reader)?.let { w -> buildings.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    5 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            walkwayAdapter.fromJson(reader)?.let { w -> walkways.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    6 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            wayAdapter.fromJson(reader)?.let { w -> ways.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    7 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            nodeAdapter.fromJson(reader)?.let { w -> nodes.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    8 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            zoneAdapter.fromJson(reader)?.let { w -> zones.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    9 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            relationAdapter.fromJson(reader)?.let { w -> relations.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    10 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            baseAdapter.fromJson(reader)?.let { w -> bases.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    11 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            gateAdapter.fromJson(reader)?.let { w -> gates.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    12 -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            ropeAdapter.fromJson(reader)?.let { w -> ropes.add(w.toDbValue()) }
                        }
                        reader.endArray()
                    }
                    else -> {
                        // When selectName finds no match it does not consume the name, so the name
                        // must be skipped before its value; otherwise the reader would be at the
                        // wrong token.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            // endObject checks that the top-level object really closes after the last key.
            reader.endObject()
        }

        return ParsedMapping(
            source = resortSource,
            trails = trails,
            lifts = lifts,
            walkways = walkways,
            stagingAreas = stagingAreas,
            buildings = buildings,
            ways = ways,
            bases = bases,
            gates = gates,
            nodes = nodes,
            relations = relations,
            ropes = ropes,
            zones = zones,
        )
    }

    /**
     * difficulty falls back to UNKNOWN both when pisteDifficulty is null and when no entry's
     * rawValue equals it. relations splits on ";" even when the value is null: orEmpty then yields
     * a one-element list, so "a;b" gives two ids and null gives one. A missing line string or
     * polygon becomes an empty list.
     */
    private fun ResortMapping.Run.toDbValue(): RenriVia.Trail {
        return RenriVia.Trail(
            id = properties.id,
            _name = properties.name,
            localizedNames = properties.toLocalizedNames(),
            difficulty = properties.pisteDifficulty
                ?.let { raw -> DifficultyModel.Difficulty.entries.firstOrNull { it.rawValue == raw } }
                ?: DifficultyModel.Difficulty.UNKNOWN,
            pisteArea = properties.pisteArea,
            pisteOneWay = properties.pisteOneWay,
            pisteType = properties.pisteType,
            pisteGladed = properties.pisteGladed,
            siblings = properties.siblings,
            relations = properties.relations.orEmpty().split(";"),
            lineString = geometries.getLineString()?.toCoordinates().orEmpty(),
            polygon = geometries.getPolygon()?.toCoordinates().orEmpty(),
        )
    }

    /**
     * When no LiftType entry's rawValue equals aerialWay, the type falls back to CHAIR_LIFT rather
     * than an unknown value. Only a line string is read; no polygon is kept for lifts.
     */
    private fun ResortMapping.Lift.toDbValue(): RenriVia.LiftStructure {
        return RenriVia.LiftStructure(
            id = properties.id,
            _name = properties.name,
            localizedNames = properties.toLocalizedNames(),
            capacity = properties.aerialWayOccupancy,
            type = DifficultyModel.LiftType.entries.firstOrNull { it.rawValue == properties.aerialWay }
                ?: DifficultyModel.LiftType.CHAIR_LIFT,
            aerialWayOneWay = properties.aerialWayOneWay,
            aerialWayHeating = properties.aerialWayHeating,
            aerialWayBubble = properties.aerialWayBubble,
            relations = properties.relations.orEmpty().split(";"),
            lineString = geometries.getLineString()?.toCoordinates().orEmpty(),
        )
    }

    /**
     * Unlike Trail and Building, no _name is passed, so the walkway keeps only its localizedNames.
     */
    private fun ResortMapping.Walkway.toDbValue(): RenriVia.Walkway {
        return RenriVia.Walkway(
            id = properties.id,
            localizedNames = properties.toLocalizedNames(),
            highwayOneWay = properties.highwayOneWay,
            relations = properties.relations.orEmpty().split(";"),
            lineString = geometries.getLineString()?.toCoordinates().orEmpty(),
        )
    }

    /**
     * amenities and shops keep one entry per ;-separated token: a token that matches no rawValue
     * becomes UNKNOWN instead of being dropped. So "a;b" gives two entries, the second UNKNOWN if
     * no rawValue equals "b".
     */
    private fun ResortMapping.Building.toDbValue(): RenriVia.Building {
        return RenriVia.Building(
            id = properties.id,
            _name = properties.name,
            localizedNames = properties.toLocalizedNames(),
            type = RenriVia.Building.Type.entries.firstOrNull { it.rawValue == properties.type }
                ?: RenriVia.Building.Type.UNKNOWN,
            amenities = properties.amenities.orEmpty().split(";")
                .map { raw -> RenriVia.Amenity.entries.firstOrNull { it.rawValue == raw } ?: RenriVia.Amenity.UNKNOWN },
            shops = properties.shops.orEmpty().split(";")
                .map { raw -> RenriVia.Shop.entries.firstOrNull { it.rawValue == raw } ?: RenriVia.Shop.UNKNOWN },
            baseId = properties.baseId,
            relations = properties.relations.orEmpty().split(";"),
            polygon = geometries.getPolygon()?.toCoordinates().orEmpty(),
        )
    }

    /**
     * Only the id and the polygon are carried over.
     */
    private fun ResortMapping.StagingArea.toDbValue(): RenriVia.StagingArea {
        return RenriVia.StagingArea(
            id = properties.id,
            polygon = geometries.getPolygon()?.toCoordinates().orEmpty(),
        )
    }

    /**
     * The geometry comes from the geometry property, not geometries. All other properties are
     * passed through unchanged.
     */
    private fun ResortMapping.Way.toDbValue(): RenriVia.Way {
        return RenriVia.Way(
            id = properties.id,
            length = properties.length,
            cost = properties.cost,
            speed = properties.speed,
            type = properties.type,
            avoid = properties.avoid,
            offRamps = properties.offRamps,
            difficulty = properties.difficulty,
            lineString = geometry.getLineString()?.toCoordinates().orEmpty(),
        )
    }

    /**
     * The amenity and shop lists follow the same per-token rules as Building.
     */
    private fun ResortMapping.Base.toDbValue(): RenriVia.Base {
        return RenriVia.Base(
            id = properties.id,
            localizedNames = properties.toLocalizedNames(),
            amenities = properties.amenities.orEmpty().split(";")
                .map { raw -> RenriVia.Amenity.entries.firstOrNull { it.rawValue == raw } ?: RenriVia.Amenity.UNKNOWN },
            shops = properties.shops.orEmpty().split(";")
                .map { raw -> RenriVia.Shop.entries.firstOrNull { it.rawValue == raw } ?: RenriVia.Shop.UNKNOWN },
            relations = properties.relations.orEmpty().split(";"),
            polygon = geometries.getPolygon()?.toCoordinates().orEmpty(),
        )
    }

    /**
     * ropeIds is split on ";" like relations. When there is no point, the coordinate falls back to
     * LocationCoordinate2D(0.0, 0.0).
     */
    private fun ResortMapping.Gate.toDbValue(): RenriVia.Gate {
        return RenriVia.Gate(
            id = properties.id,
            localizedNames = properties.toLocalizedNames(),
            type = RenriVia.Gate.Type.entries.firstOrNull { it.rawValue == properties.type } ?: RenriVia.Gate.Type.UNKNOWN,
            ropeIds = properties.ropeIds.orEmpty().split(";"),
            relations = properties.relations.orEmpty().split(";"),
            point = geometries.getPoint()?.toCoordinate() ?: LocationCoordinate2D(0.0, 0.0),
        )
    }

    /**
     * amenities, shops, type and point follow the same matching and fallback rules as Building and
     * Gate. buildingId and baseId are copied as given.
     */
    private fun ResortMapping.Node.toDbValue(): RenriVia.Node {
        return RenriVia.Node(
            id = properties.id,
            localizedNames = properties.toLocalizedNames(),
            amenities = properties.amenities.orEmpty().split(";")
                .map { raw -> RenriVia.Amenity.entries.firstOrNull { it.rawValue == raw } ?: RenriVia.Amenity.UNKNOWN },
            shops = properties.shops.orEmpty().split(";")
                .map { raw -> RenriVia.Shop.entries.firstOrNull { it.rawValue == raw } ?: RenriVia.Shop.UNKNOWN },
            type = RenriVia.Node.Type.entries.firstOrNull { it.rawValue == properties.type } ?: RenriVia.Node.Type.UNKNOWN,
            buildingId = properties.buildingId,
            baseId = properties.baseId,
            relations = properties.relations.orEmpty().split(";"),
            point = geometries.getPoint()?.toCoordinate() ?: LocationCoordinate2D(0.0, 0.0),
        )
    }

    /**
     * A relation carries only its id, names and polygon; it has no relations list of its own.
     */
    private fun ResortMapping.Relation.toDbValue(): RenriVia.Relation {
        return RenriVia.Relation(
            id = properties.id,
            localizedNames = properties.toLocalizedNames(),
            polygon = geometries.getPolygon()?.toCoordinates().orEmpty(),
        )
    }

    /**
     * Only the id, the relations list and the line string are carried over.
     */
    private fun ResortMapping.Rope.toDbValue(): RenriVia.Rope {
        return RenriVia.Rope(
            id = properties.id,
            relations = properties.relations.orEmpty().split(";"),
            lineString = geometries.getLineString()?.toCoordinates().orEmpty(),
        )
    }

    /**
     * When no Zone.Type entry's rawValue equals the type, it falls back to UNKNOWN.
     */
    private fun ResortMapping.Zone.toDbValue(): RenriVia.Zone {
        return RenriVia.Zone(
            id = properties.id,
            type = RenriVia.Zone.Type.entries.firstOrNull { it.rawValue == properties.type } ?: RenriVia.Zone.Type.UNKNOWN,
            relations = properties.relations.orEmpty().split(";"),
            polygon = geometries.getPolygon()?.toCoordinates().orEmpty(),
        )
    }

    /**
     * Each position maps to one coordinate, in order, so a three-position line yields three
     * LocationCoordinate2D values.
     */
    private fun GeoJsonGeometry.LineString.toCoordinates() = coordinates.map { it.fromGeoJsonToCoordinate() }

    /**
     * A polygon is a list of rings. The nesting is kept, so two rings of five positions give two
     * lists of five coordinates.
     */
    private fun GeoJsonGeometry.Polygon.toCoordinates() = coordinates.map { coordinate ->
        coordinate.map { it.fromGeoJsonToCoordinate() }
    }

    /**
     * A point holds a single position, converted with the same axis handling as lines and
     * polygons.
     */
    private fun GeoJsonGeometry.Point.toCoordinate() = coordinates.fromGeoJsonToCoordinate()

    /**
     * GeoJSON positions are [longitude, latitude]. The latitude is taken from the second value and
     * the longitude from first(), so [-106.9, 39.6] becomes (39.6, -106.9). A position with fewer
     * than two values throws IndexOutOfBoundsException.
     */
    private fun List<Double>.fromGeoJsonToCoordinate(): LocationCoordinate2D {
        return LocationCoordinate2D(this[1], this.first())
    }
}
