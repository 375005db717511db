// The rest of app.db.QueryAdapter: `$arity`s no file constructs (0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 20, 21, 22, 23, 24, 25, 26, 27, 28, else). (Built: 17 and 19 by app.db.NotificationQuery, 18 by app.db.ExistsQuery, all through the (query, arity) constructor; the typed constructors are parked with their kinds.)
// Verbatim from the first commit; merge each back into the named function's `when`.
package app.db

/*
    // the typed constructors (arities 0, 3, 15, 21, 13, 5, 7, 11, 9, 20, ...)
    /**
     * Overloads on the same delegate type differ only in their extra parameters, which are never
     * read; the parameter types alone pick the `$arity`.
     */
    constructor(delegate: CollectionFeatureQueries) : this(0, delegate)

    constructor(delegate: CollectionFeatureQueries, b: Byte) : this(3, delegate)

    constructor(delegate: CollectionFeatureQueries, b: Byte, b1: Byte) : this(15, delegate)

    constructor(delegate: CollectionFeatureQueries, b: Byte, c2: Char) : this(21, delegate)

    constructor(delegate: CollectionFeatureQueries, b: Byte, z: Boolean) : this(13, delegate)

    constructor(delegate: CollectionFeatureQueries, c2: Char) : this(5, delegate)

    constructor(delegate: CollectionFeatureQueries, i: Int) : this(7, delegate)

    constructor(delegate: CollectionFeatureQueries, s: Short) : this(11, delegate)

    constructor(delegate: TrackQuery) : this(9, delegate)

    constructor(delegate: OfflineMapQueries) : this(20, delegate)

import app.codec.CodecWrapper
import app.data.convert.ValueAdapter
import app.data.convert.ValueConverters
import app.db.adapters.Adapters
import app.menu.ColumnAdapters
import app.records.ResortRegion
import app.recording.RegistryHelper
import app.resort.model.ItemRef
import app.shared.CompositeDelegate
import app.view.ValueHelpers
import com.zalmetix.slopes.vo.LocalizedNames

    // invoke: when (`$arity`)
            0 -> {
                val t = ResortInfoConstructorReference.INSTANCE
                val query = this.`delegate` as CollectionFeatureQueries
                val cursor2 = p0 as Cursor2
                // Column indices follow the selected column order. Each `!!` throws
                // NullPointerException if that column is NULL in the row.
                val regionSlug = ValueHelpers.str(cursor2, "cursor", 0)
                val mapBackup = cursor2.getString(1)!!
                val regionName = ValueHelpers.readStringLookup(cursor2, 2, (query.payload as CompositeDelegate).delegate as EnumConverter)
                return t.invoke(regionSlug, mapBackup, regionName)
            }
            1 -> {
                val query = this.`delegate` as MappingQueries
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.id)
            }
            2 -> {
                val query = this.`delegate` as MappingQueries
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.id)
            }
            3 -> {
                val query = this.`delegate` as CollectionFeatureQueries
                val cursor2 = p0 as Cursor2
                val regionSlug = ValueHelpers.str(cursor2, "cursor", 0)
                val mapBackup = cursor2.getString(1)!!
                val count = cursor2.getLong(2)!!
                val regionName = (query.payload as RegistryHelper).primary as NamesOrActionsAdapter
                val names = cursor2.getString(3)!!
                // Column 3 is decoded from a string, while column 4 is decoded from a blob by a
                // different converter.
                val i = regionName.decode(names)
                val regionDisplay = (query.payload as RegistryHelper).secondary as ValueConverters
                val names2 = cursor2.getBlob(4)!!
                val i2 = (regionDisplay.fromDbValue(names2) as List<*>)
                return LocalizedCollection(regionSlug!!, mapBackup, count, i as LocalizedNames, i2)
            }
            4 -> {
                val query = this.`delegate` as ResortQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.ids as String)
            }
            5 -> {
                val query = this.`delegate` as CollectionFeatureQueries
                val cursor2 = p0 as Cursor2
                val regionSlug = ValueHelpers.str(cursor2, "cursor", 0)
                val mapBackup = cursor2.getString(1)!!
                val count = cursor2.getLong(2)!!
                // Unlike arity 3, column 3 is read through readStringValue and the result is used
                // as a list rather than LocalizedNames.
                val regionName = ValueHelpers.readStringValue(cursor2, 3, (query.payload as RegistryHelper).primary as ValueAdapter)
                val regionDisplay = (query.payload as RegistryHelper).secondary as ValueConverters
                val names2 = cursor2.getBlob(4)!!
                val i2 = (regionDisplay.fromDbValue(names2) as List<*>)
                return MappingRope(regionSlug!!, mapBackup, count, regionName as List<*>, i2)
            }
            6 -> {
                val query = this.`delegate` as ResortQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.ids as String)
            }
            7 -> {
                val t4 = ItemRowConstructorRef.instance
                val query = this.`delegate` as CollectionFeatureQueries
                val cursor2 = p0 as Cursor2
                val regionSlug = ValueHelpers.str(cursor2, "cursor", 0)
                val mapBackup = cursor2.getString(1)!!
                val count = cursor2.getLong(2)!!
                // The row object gets the decoded blob as is, with no cast.
                val regionName = (query.payload as CodecWrapper).converter as ValueConverters
                val names2 = cursor2.getBlob(3)!!
                val i2 = regionName.fromDbValue(names2)
                return t4.invoke(regionSlug, mapBackup, count, i2)
            }
            8 -> {
                val query = this.`delegate` as ResortQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.ids as String)
            }
            9 -> {
                val query = this.`delegate` as TrackQuery
                val cursor2 = p0 as Cursor2
                val regionSlug = ValueHelpers.str(cursor2, "cursor", 0)
                val mapBackup = cursor2.getString(1)!!
                val count = cursor2.getLong(2)!!
                val regionFood = cursor2.getString(3)
                val food = cursor2.getString(4)
                // Columns 4, 10 and 11 may be NULL. They are decoded only when present, so the
                // converters never receive null and the entity gets null instead.
                val names = if (food != null) {
                    query.stats.nameConverter.decode(food) as LocalizedNames
                } else {
                    null
                }
                val categoryLookup = ValueHelpers.readStringLookup(cursor2, 5, query.stats.enumConverter)
                val regionName = cursor2.getString(6)
                val mapBackup2 = ValueHelpers.readRequiredStringAt(regionName, cursor2, 7)
                val regionDisplay = cursor2.getString(8)!!
                val bookingUrl = cursor2.getString(9)
                val regionRef = cursor2.getString(10)
                val mapNotice = if (regionRef != null) {
                    query.stats.listConverter.decodeValue(regionRef) as List<*>
                } else {
                    null
                }
                val featureIds2 = cursor2.getString(11)
                val featureIds = if (featureIds2 != null) {
                    query.stats.relationsConverter.decodeValue(featureIds2) as List<*>
                } else {
                    null
                }
                // Blob columns 12 and 13 are required. A NULL there throws before any entity is
                // built.
                val regionDefaultNames = (query.stats.relationsConverter2.fromDbValue(cursor2.getBlob(12)!!) as List<*>)
                val regionCode = (query.stats.polygonConverter.fromDbValue(cursor2.getBlob(13)!!) as List<*>)
                return ActivityEntity(regionSlug, mapBackup, count, regionFood, names, categoryLookup as ResortRegion, regionName!!, mapBackup2!!, regionDisplay, bookingUrl, mapNotice, featureIds, regionDefaultNames, regionCode)
            }
            10 -> {
                val query = this.`delegate` as ResortQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.ids as String)
            }
            11 -> {
                val query = this.`delegate` as CollectionFeatureQueries
                val cursor2 = p0 as Cursor2
                val regionSlug = ValueHelpers.str(cursor2, "cursor", 0)
                val mapBackup = cursor2.getString(1)!!
                val count = cursor2.getLong(2)!!
                val regionName = cursor2.getString(3)
                val adapters = query.payload as Adapters
                val primaryName = if (regionName != null) {
                    (adapters.primaryAdapter as NamesOrActionsAdapter).decode(regionName) as LocalizedNames
                } else {
                    null
                }
                val singleKeyName = cursor2.getString(4)!!
                val mapBackup3 = cursor2.getString(5)
                val mapNotice = if (mapBackup3 != null) {
                    (adapters.listAdapter as ValueAdapter).decodeValue(mapBackup3) as List<*>
                } else {
                    null
                }
                val secondaryNames = ((adapters.bytesConverter as ValueConverters).fromDbValue(cursor2.getBlob(6)!!) as List<*>)
                return NamedEntity(regionSlug, mapBackup, count, primaryName, singleKeyName, mapNotice, secondaryNames)
            }
            12 -> {
                val query = this.`delegate` as ResortQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.ids as String)
            }
            13 -> {
                val query = this.`delegate` as CollectionFeatureQueries
                val cursor2 = p0 as Cursor2
                // Column 0 is passed through nullable here, while the other mappers read it with
                // ValueHelpers.str.
                val mapNotice = cursor2.getString(0)
                val mapBackup = cursor2.getString(1)!!
                val count = cursor2.getLong(2)!!
                val longitude = cursor2.getDouble(3)
                val latitude = ValueHelpers.requireDouble(longitude, cursor2, 4)
                val trimMargin = cursor2.getDouble(5)!!
                val regionFood = cursor2.getString(6)!!
                // Columns 7 and 9 are stored as longs and decoded to Numbers. The payload's
                // adapters must match these column types.
                val categoryLookup3 = ((query.payload as ColumnAdapters).intAdapter as ValueAdapter).decodeValue(cursor2.getLong(7)!!)
                val range = ((query.payload as ColumnAdapters).stringAdapter as ValueAdapter).decodeValue(cursor2.getString(8)!!)
                val minRows = ((query.payload as ColumnAdapters).longAdapter as ValueAdapter).decodeValue(cursor2.getLong(9)!!)
                val regionFood2 = ((query.payload as ColumnAdapters).blobConverter as ValueConverters).fromDbValue(cursor2.getBlob(10)!!)
                // toInt keeps only the low 32 bits, so a decoded value above Int.MAX_VALUE wraps
                // to a negative number.
                return ActivityRow(mapNotice, mapBackup, count, longitude!!, latitude!!, trimMargin, regionFood, (categoryLookup3 as Number).toInt(), range as List<*>, (minRows as Number).toInt(), regionFood2 as List<*>)
            }
            14 -> {
                val query = this.`delegate` as ResortQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.ids as String)
            }
            15 -> {
                val query = this.`delegate` as CollectionFeatureQueries
                val cursor2 = p0 as Cursor2
                val regionSlug = ValueHelpers.str(cursor2, "cursor", 0)
                val mapBackup = cursor2.getString(1)!!
                val count = cursor2.getLong(2)!!
                val adapters = query.payload as Adapters
                val geometry = ValueHelpers.readStringLookup(cursor2, 3, adapters.primaryAdapter as EnumConverter)
                val geometry2 = cursor2.getString(4)
                // Column 4 is optional and decoded only when non-null. The column 5 blob is
                // required.
                return Zone(regionSlug, mapBackup, count, geometry as ItemRef, geometry2?.let { (adapters.listAdapter as ValueAdapter).decodeValue(it) as List<*> }, (adapters.bytesConverter as ValueConverters).fromDbValue(cursor2.getBlob(5)!!) as List<*>)
            }
            16 -> {
                val query = this.`delegate` as ResortQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.ids as String)
            }
            20 -> {
                val t9 = ActivityConstructorRef3.FACTORY
                val query = this.`delegate` as OfflineMapQueries
                val cursor2 = p0 as Cursor2
                val regionSlug = ValueHelpers.str(cursor2, "cursor", 0)
                val priority = ValueHelpers.readDoubleValue(cursor2, 1, query.schema.converter as ValueConverters)
                return t9.invoke(regionSlug, priority, cursor2.getLong(2)!!, cursor2.getLong(3)!!)
            }
            21 -> {
                val t10 = ResortInfoSyncTimeConstructorReference.INSTANCE
                val query = this.`delegate` as CollectionFeatureQueries
                val cursor2 = p0 as Cursor2
                val regionSlug = ValueHelpers.str(cursor2, "cursor", 0)
                val mapBackup = cursor2.getString(1)!!
                // This mirrors arity 0 but decodes column 2 through readDoubleValue with a
                // ValueConverters delegate instead of an enum lookup.
                val regionName = ValueHelpers.readDoubleValue(cursor2, 2, (query.payload as CompositeDelegate).delegate as ValueConverters)
                return t10.invoke(regionSlug, mapBackup, regionName)
            }
            22 -> {
                val query = this.`delegate` as ResortQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.ids as String)
            }
            23 -> {
                val query = this.`delegate` as ResortQuery2
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.key)
            }
            24 -> {
                val query = this.`delegate` as ResortQuery2
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.key)
            }
            25 -> {
                val queryResort = this.`delegate` as ResortQuery
                val sqlStatement = p0 as SqlStatement
                // Each id is bound at its own index, starting at 0; for ids ["a", "b"], "a" goes
                // to 0 and "b" to 1. An empty collection binds nothing, and a non-String element
                // throws. Any Collection is accepted, bound in iteration order.
                for ((slug, id) in (queryResort.ids as Collection<*>).withIndex()) {
                    sqlStatement.bindString(slug, id as String)
                }
            }
            26 -> {
                val queryResort = this.`delegate` as ResortQuery
                val sqlStatement = p0 as SqlStatement
                // This is the same as arity 25, but the ids must be a List.
                for ((slug, id) in (queryResort.ids as List<*>).withIndex()) {
                    sqlStatement.bindString(slug, id as String)
                }
            }
            27 -> {
                val query = this.`delegate` as ResortQuery2
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.key)
            }
            28 -> {
                val query = this.`delegate` as MapQuery
                val sqlStatement = p0 as SqlStatement
                // The delay is bound as a long at position 0.
                sqlStatement.bindLong(0, query.delay)
            }
            else -> {
                // The catch-all branch: every arity not listed above binds the trip id.
                val query = this.`delegate` as TripSelectQuery
                val sqlStatement = p0 as SqlStatement
                sqlStatement.bindString(0, query.tripId)
            }
*/
