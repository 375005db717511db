/*
 * A single one-argument function object does one of many jobs picked by its kind code, and each
 * constructor fixes that code for the object it captures. Cursor kinds read an SqlCursor column by
 * column and build a row object, decoding columns with the adapters held by the captured holder.
 * Binder kinds receive an SqlPreparedStatement and bind the captured query's arguments from index
 * 0. MappingSelectQuery creates one with kind 0 or 1 and hands it to the driver as its binder. The
 * kind must match both the captured object and the input, since each branch casts both without
 * checking.
 */
package database

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlPreparedStatement
import codecs.ValueCodec
import com.zalmetix.slopes.vo.LocalizedNames
import holders.AdapterHolder
import holders.AdapterWrapper
import models.Record
import pairs.AdapterPair
import quads.AdapterQuad
import triples.AdapterTriple
import util.CursorReads
import vo.MappingKind

// Row mappers and statement binders of several queries, chosen by kind.
class GeoSelectQueries private constructor(val kind: Int, val captured: Any) : (Any?) -> Any? {

    // The unused marker parameters only tell these overloads apart.
    constructor(adapters: ColumnAdapters) : this(2, adapters)
    constructor(adapters: ColumnAdapters, marker: Byte) : this(4, adapters)
    constructor(adapters: ColumnAdapters, marker: Byte, secondMarker: Byte) : this(20, adapters)
    constructor(adapters: ColumnAdapters, marker: Byte, flag: Boolean) : this(14, adapters)
    constructor(adapters: ColumnAdapters, marker: Char) : this(6, adapters)
    constructor(adapters: ColumnAdapters, marker: Int) : this(10, adapters)
    constructor(adapters: ColumnAdapters, marker: Short) : this(12, adapters)
    constructor(queries: DetailQueries) : this(8, queries)
    constructor(queries: LinkedQueries) : this(19, queries)
    /**
     * The caller chooses the kind, which must be a binder kind whose branch casts captured to this
     * query's class; MappingSelectQuery passes 0 or 1.
     */
    constructor(query: Query<*>, kind: Int) : this(kind, query)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when(kind) {
        // Binds the single id or resort at index 0; for kind 1 a null resort goes to bindString
        // unchanged.
        0, 1 -> run {
            val query = captured as MappingSelectQuery
            val cursor = input as SqlPreparedStatement
            cursor.bindString(0, query.argument)
        }
        // Columns are read in select order, and each non-null assertion throws
        // NullPointerException if that column is null; column 3 text becomes LocalizedNames
        // through the pair's first adapter and column 4 bytes become a list through the second.
        2 -> run {
            val queries = captured as ColumnAdapters
            val cursor = input as SqlCursor
            val pair = queries.adapters as AdapterPair
            MappingRelation(
                    cursor.getString(0)!!,
                    cursor.getString(1)!!,
                    cursor.getLong(2)!!,
                    (pair.first as NamesAdapter).decode(cursor.getString(3)!!) as LocalizedNames,
                    (pair.second as BlobAdapter).decode(cursor.getBytes(4)!!) as List<*>
            )
        }
        // All eight kinds cast captured to SelectByIdQuery, so any query created with one of these
        // kinds must be that class.
        3, 5, 7, 9, 11, 13, 15, 21 -> run {
            val query = captured as SelectByIdQuery
            val cursor = input as SqlPreparedStatement
            cursor.bindString(0, query.argument)
        }
        // Column 3 is decoded through CursorReads.decodeValueColumn with the pair's first adapter,
        // while column 4 is decoded as bytes by the second.
        4 -> run {
            val queries = captured as ColumnAdapters
            val cursor = input as SqlCursor
            val pair = queries.adapters as AdapterPair
            MappingRope(
                    cursor.getString(0)!!,
                    cursor.getString(1)!!,
                    cursor.getLong(2)!!,
                    CursorReads.decodeValueColumn(cursor, 3, pair.first as ValueAdapter) as List<*>,
                    (pair.second as BlobAdapter).decode(cursor.getBytes(4)!!) as List<*>
            )
        }
        // Column 0 has no null assertion, so a null there reaches ListRowMapper; column 3 bytes
        // are decoded by the single adapter inside an AdapterHolder.
        6 -> run {
            val queries = captured as ColumnAdapters
            val cursor = input as SqlCursor
            ListRowMapper.instance(
                    cursor.getString(0),
                    cursor.getString(1)!!,
                    cursor.getLong(2)!!,
                    ((queries.adapters as AdapterHolder).adapter as BlobAdapter).decode(cursor.getBytes(3)!!)
            )
        }
        // Fourteen columns are read: columns 4, 10 and 11 are decoded only when non-null through
        // let, so a null stays null, and column 5 goes through CursorReads.decodeColumn with the
        // type adapter.
        8 -> run {
            val queries = captured as DetailQueries
            val cursor = input as SqlCursor
            val adapters = queries.adapters
            MappingZone(
                    cursor.getString(0),
                    cursor.getString(1)!!,
                    cursor.getLong(2)!!,
                    cursor.getString(3),
                    cursor.getString(4)?.let { adapters.namesAdapter.decode(it) as LocalizedNames },
                    CursorReads.decodeColumn(cursor, 5, adapters.typeAdapter) as Record.Kind,
                    cursor.getString(6)!!,
                    cursor.getString(7)!!,
                    cursor.getString(8)!!,
                    cursor.getString(9),
                    cursor.getString(10)?.let { adapters.firstListAdapter.decode(it) as List<*> },
                    cursor.getString(11)?.let { adapters.secondListAdapter.decode(it) as List<*> },
                    adapters.firstBytesAdapter.decode(cursor.getBytes(12)!!) as List<*>,
                    adapters.secondBytesAdapter.decode(cursor.getBytes(13)!!) as List<*>
            )
        }
        // Triple adapters map by position: first decodes column 3 names, second column 5 text,
        // third column 6 bytes; columns 3 and 5 may be null.
        10 -> run {
            val queries = captured as ColumnAdapters
            val cursor = input as SqlCursor
            val triple = queries.adapters as AdapterTriple
            MappingWalkway(
                    cursor.getString(0),
                    cursor.getString(1)!!,
                    cursor.getLong(2)!!,
                    cursor.getString(3)?.let { (triple.first as NamesAdapter).decode(it) as LocalizedNames },
                    cursor.getString(4)!!,
                    cursor.getString(5)?.let { (triple.second as ValueAdapter).decode(it) as List<*> },
                    (triple.third as BlobAdapter).decode(cursor.getBytes(6)!!) as List<*>
            )
        }
        // Quad adapters map by position: first decodes long column 7 and third long column 9, each
        // result narrowed with toInt; second decodes text column 8 and fourth decodes blob column
        // 10.
        12 -> run {
            val queries = captured as ColumnAdapters
            val cursor = input as SqlCursor
            val quad = queries.adapters as AdapterQuad
            MappingWay(
                    cursor.getString(0),
                    cursor.getString(1)!!,
                    cursor.getLong(2)!!,
                    cursor.getDouble(3)!!,
                    cursor.getDouble(4)!!,
                    cursor.getDouble(5)!!,
                    cursor.getString(6)!!,
                    ((quad.first as ValueAdapter).decode(cursor.getLong(7)!!) as Number).toInt(),
                    (quad.second as ValueAdapter).decode(cursor.getString(8)!!) as List<*>,
                    ((quad.third as ValueAdapter).decode(cursor.getLong(9)!!) as Number).toInt(),
                    (quad.fourth as BlobAdapter).decode(cursor.getBytes(10)!!) as List<*>
            )
        }
        // Column 3 goes through CursorReads.decodeColumn with the wrapped first adapter and may
        // yield null, as may the let-guarded column 4.
        14 -> run {
            val queries = captured as ColumnAdapters
            val cursor = input as SqlCursor
            val triple = queries.adapters as AdapterTriple
            TypedMappingRow(
                    cursor.getString(0),
                    cursor.getString(1)!!,
                    cursor.getLong(2)!!,
                    CursorReads.decodeColumn(cursor, 3, triple.first as AdapterWrapper) as MappingKind?,
                    cursor.getString(4)?.let { (triple.second as ValueAdapter).decode(it) as List<*> },
                    (triple.third as BlobAdapter).decode(cursor.getBytes(5)!!) as List<*>
            )
        }
        // Binds the notification query's single argument at index 0.
        16, 18 -> run {
            val query = captured as NotificationQuery
            val cursor = input as SqlPreparedStatement
            cursor.bindString(0, query.argument)
        }
        // Binds two string arguments at indexes 0 and 1; the else branch below does the same, so
        // any unlisted kind also expects an ExistsQuery.
        17, 29 -> run {
            val query = captured as ExistsQuery
            val cursor = input as SqlPreparedStatement
            cursor.bindString(0, query.first as String?)
            cursor.bindString(1, query.second as String?)
        }
        // Columns 2 and 3 must be non-null longs; column 1 is decoded by the codec held in the
        // linked queries' adapters.
        19 -> run {
            val queries = captured as LinkedQueries
            val cursor = input as SqlCursor
            LongPairRowMapper.instance(
                    cursor.getString(0),
                    CursorReads.decodeCodecColumn(cursor, 1, queries.adapters.adapter as ValueCodec),
                    cursor.getLong(2)!!,
                    cursor.getLong(3)!!
            )
        }
        // Only column 2 is decoded, by the codec wrapped in the adapters holder; column 0 may be
        // null.
        20 -> run {
            val queries = captured as ColumnAdapters
            val cursor = input as SqlCursor
            TripleRowMapper.instance(
                    cursor.getString(0),
                    cursor.getString(1)!!,
                    CursorReads.decodeCodecColumn(cursor, 2, (queries.adapters as AdapterWrapper).adapter as ValueCodec)
            )
        }
        // Three kinds share this binder, each expecting a ResortQuery with one argument at index
        // 0.
        22, 23, 26 -> run {
            val query = captured as ResortQuery
            val cursor = input as SqlPreparedStatement
            cursor.bindString(0, query.argument)
        }
        // Binds each id at consecutive indexes from 0 in iteration order, so the statement needs
        // one placeholder per value; three ids bind at 0, 1 and 2.
        24 -> run {
            val query = captured as ResortsByIdsQuery
            val cursor = input as SqlPreparedStatement
            (query.values as Collection<String>).forEachIndexed { index, c ->
                cursor.bindString(index, c)
            }
        }
        // Same indexing as kind 24, applied to the values of a ResortsByPartOfQuery.
        25 -> run {
            val query = captured as ResortsByPartOfQuery
            val cursor = input as SqlPreparedStatement
            (query.values as Collection<String>).forEachIndexed { index, c ->
                cursor.bindString(index, c)
            }
        }
        // The only binder here that binds a long instead of a string.
        27 -> run {
            val query = captured as SeasonQuery2
            val cursor = input as SqlPreparedStatement
            cursor.bindLong(0, query.argument)
        }
        // Binds the trip query's single argument at index 0.
        28 -> run {
            val query = captured as TripQuery
            val cursor = input as SqlPreparedStatement
            cursor.bindString(0, query.argument)
        }
        else -> run {
            // Catches every kind not listed above, casting captured to ExistsQuery.
            val query = captured as ExistsQuery
            val cursor = input as SqlPreparedStatement
            cursor.bindString(0, query.first as String?)
            cursor.bindString(1, query.second as String?)
        }
    }

}
