/*
 * Acts as one function object that either binds parameters into an SQL statement or turns one
 * cursor row into a mapping record, chosen by an integer kind fixed at construction. Binder kinds
 * cast the stored source to a specific query class, write its values into positional parameters
 * starting at index 0, and return Unit. Row-mapping kinds cast the source to a queries object,
 * read columns in a fixed order, decode stored text or bytes through that object's adapters, and
 * build an area, building, node, lift structure, gate or factory-made record. The kind and the
 * source's class must match, or a cast fails when the function is called.
 */
package app.activity3

import adapter.EnumAdapter
import adapter.StringListAdapter
import bundle.AdapterBundle
import com.zalmetix.slopes.vo.LocalizedNames
import app.resort.map.BuildingType
import app.resort.map.GateType
import app.resort.map.NodeType
import model.LiftStructure
import query.BaseQuery
import shared.AdapterGroup
import sql.SqlCursor
import sql.SqlStatement
import support.AdapterSet

/**
 * Binds query parameters to a statement or maps a cursor row to a mapping record; [kind] selects which.
 */
class QueryAdapter private constructor(
    val kind: Int,
    val source: Any,
) : (Any?) -> Any? {
    /**
     * Stores the query as the source; the given kind must name a binder branch whose cast fits
     * this query's class, e.g. kind 3 needs a SelectByIdQuery.
     */
    constructor(query: BaseQuery, kind: Int) : this(kind, query)

    /**
     * Meant for row-mapping kinds: 19, 21, 23, 27 and any kind outside 0 to 28 cast the source to
     * MappingQueries.
     */
    constructor(queries: MappingQueries, kind: Int) : this(kind, queries)

    /**
     * Fixes kind to 25, the only branch that reads LiftStructureQueries and builds a
     * MappingLiftStructure.
     */
    constructor(queries: LiftStructureQueries) : this(25, queries)

    /**
     * Takes a SqlStatement for binder kinds or a SqlCursor positioned on a row for mapping kinds;
     * passing the other type throws ClassCastException.
     */
    override fun invoke(args: Any?): Any? {
        return when (kind) {
            0 -> {
                // The cast throws if this adapter was built with a different query class; kinds 0,
                // 1, 2 and 7 all bind the same single number parameter.
                val query = source as SelectByNumberQuery
                (args as SqlStatement).bindLong(0, query.number)
                // Binders return Unit so every branch fits the (Any?) -> Any? signature.
                Unit
            }

            1 -> {
                val query = source as SelectByNumberQuery
                (args as SqlStatement).bindLong(0, query.number)
                Unit
            }

            2 -> {
                val query = source as SelectByNumberQuery
                (args as SqlStatement).bindLong(0, query.number)
                Unit
            }

            3 -> {
                // Kinds 3, 4, 6 and 8 behave the same: one string id at parameter index 0.
                val query = source as SelectByIdQuery
                (args as SqlStatement).bindString(0, query.id)
                Unit
            }

            4 -> {
                val query = source as SelectByIdQuery
                (args as SqlStatement).bindString(0, query.id)
                Unit
            }

            5 -> {
                // Each id goes to its own parameter in iteration order: ids ["a", "b", "c"] bind
                // to indexes 0, 1 and 2, so the statement is expected to have one placeholder per
                // element; an empty collection binds nothing.
                val query = source as SelectByIdsQuery
                val statement = args as SqlStatement
                (query.ids as Collection<String>).forEachIndexed { index, id ->
                    statement.bindString(index, id)
                }
                Unit
            }

            6 -> {
                val query = source as SelectByIdQuery
                (args as SqlStatement).bindString(0, query.id)
                Unit
            }

            7 -> {
                val query = source as SelectByNumberQuery
                (args as SqlStatement).bindLong(0, query.number)
                Unit
            }

            8 -> {
                val query = source as SelectByIdQuery
                (args as SqlStatement).bindString(0, query.id)
                Unit
            }

            9 -> {
                // Kinds 9 and 10 bind the query's key string at index 0.
                val query = source as SelectByKeyQuery
                (args as SqlStatement).bindString(0, query.key)
                Unit
            }

            10 -> {
                val query = source as SelectByKeyQuery
                (args as SqlStatement).bindString(0, query.key)
                Unit
            }

            11 -> {
                // Kinds 11, 13 and 14 bind the reference string at index 0.
                val query = source as SelectByReferenceQuery
                (args as SqlStatement).bindString(0, query.reference)
                Unit
            }

            12 -> {
                val query = source as SelectByPairQuery
                val statement = args as SqlStatement
                // Both values are cast to String?, so either may be null; the pair fills
                // parameters 0 and 1 in that order.
                statement.bindString(0, query.first as String?)
                statement.bindString(1, query.second as String?)
                Unit
            }

            13 -> {
                val query = source as SelectByReferenceQuery
                (args as SqlStatement).bindString(0, query.reference)
                Unit
            }

            14 -> {
                val query = source as SelectByReferenceQuery
                (args as SqlStatement).bindString(0, query.reference)
                Unit
            }

            15 -> {
                // Same index-per-element binding as kind 5, but read from a SelectAllByIdsQuery.
                val query = source as SelectAllByIdsQuery
                val statement = args as SqlStatement
                (query.ids as Collection<String>).forEachIndexed { index, id ->
                    statement.bindString(index, id)
                }
                Unit
            }

            16 -> {
                // Kinds 16, 17 and 18 bind the owner id at index 0.
                val query = source as SelectByOwnerQuery
                (args as SqlStatement).bindString(0, query.ownerId)
                Unit
            }

            17 -> {
                val query = source as SelectByOwnerQuery
                (args as SqlStatement).bindString(0, query.ownerId)
                Unit
            }

            18 -> {
                val query = source as SelectByOwnerQuery
                (args as SqlStatement).bindString(0, query.ownerId)
                Unit
            }

            // Maps an area row: columns 0 to 7 are all required, so a null in any of them throws
            // NullPointerException through !! before the record is built.
            19 -> {
                val queries = source as MappingQueries
                val cursor = args as SqlCursor
                val id = cursor.getString(0)!!
                val mappingId = cursor.getString(1)!!
                val sortOrder = cursor.getLong(2)!!
                // Kind 19 expects the adapter to be an AdapterBundle whose slots follow column
                // order: names, two string lists, a value list, then the byte-array column.
                val adapters = queries.adapter as AdapterBundle
                val names = (adapters.first as LocalizedNamesAdapter).decode(cursor.getString(3)!!)
                val firstList = (adapters.second as StringListAdapter).decode(cursor.getString(4)!!)
                val secondList = (adapters.third as StringListAdapter).decode(cursor.getString(5)!!)
                val thirdList = (adapters.fourth as ValueAdapter).decode(cursor.getString(6)!!)
                // Column 7 is read as bytes, not text, and decoded by the BlobAdapter.
                val blobList = (adapters.fifth as BlobAdapter).decode(cursor.getBytes(7)!!)
                // The casts below throw ClassCastException if an adapter decodes to a different
                // type.
                MappingArea(
                    id,
                    mappingId,
                    sortOrder,
                    names as LocalizedNames,
                    firstList as List<*>,
                    secondList as List<*>,
                    thirdList as List<*>,
                    blobList as List<*>,
                )
            }

            // Kinds 20, 22, 24, 26 and 28 all bind the mapping id at index 0.
            20 -> {
                val query = source as SelectByMappingIdQuery
                (args as SqlStatement).bindString(0, query.mappingId)
                Unit
            }

            // Maps a building row; columns 3, 4, 6, 7, 8 and 9 may be null and stay null in the
            // record, while 0, 1, 2, 5 and 10 are required.
            21 -> {
                val queries = source as MappingQueries
                val cursor = args as SqlCursor
                val id = cursor.getString(0)!!
                val mappingId = cursor.getString(1)!!
                val sortOrder = cursor.getLong(2)!!
                val label = cursor.getString(3)
                val namesJson = cursor.getString(4)
                // A null names column skips decoding entirely instead of passing null to the
                // adapter.
                val names = if (namesJson != null) {
                    ((queries.adapter as AdapterSet).first as LocalizedNamesAdapter).decode(namesJson) as LocalizedNames
                } else {
                    null
                }
                // Same adapter cast as in the names step; slots second to sixth decode the type,
                // two string lists, a value list and the blob column.
                val adapters = queries.adapter as AdapterSet
                val type = (adapters.second as EnumAdapter).decode(cursor.getString(5)!!)
                val firstListJson = cursor.getString(6)
                val firstList = if (firstListJson != null) {
                    (adapters.third as StringListAdapter).decode(firstListJson) as List<*>
                } else {
                    null
                }
                val secondListJson = cursor.getString(7)
                val secondList = if (secondListJson != null) {
                    (adapters.fourth as StringListAdapter).decode(secondListJson) as List<*>
                } else {
                    null
                }
                val description = cursor.getString(8)
                val thirdListJson = cursor.getString(9)
                val thirdList = if (thirdListJson != null) {
                    (adapters.fifth as ValueAdapter).decode(thirdListJson) as List<*>
                } else {
                    null
                }
                // Blob column 10 is required even though the text lists before it are optional.
                val blobList = (adapters.sixth as BlobAdapter).decode(cursor.getBytes(10)!!)
                MappingBuilding(
                    id,
                    mappingId,
                    sortOrder,
                    label,
                    names,
                    type as BuildingType,
                    firstList,
                    secondList,
                    description,
                    thirdList,
                    blobList as List<*>,
                )
            }

            22 -> {
                val query = source as SelectByMappingIdQuery
                (args as SqlStatement).bindString(0, query.mappingId)
                Unit
            }

            // Maps a node row: only names at column 3 is optional; type, both value lists and
            // coordinates in columns 4 to 8 must be present.
            23 -> {
                val queries = source as MappingQueries
                val cursor = args as SqlCursor
                val id = cursor.getString(0)!!
                val mappingId = cursor.getString(1)!!
                val sortOrder = cursor.getLong(2)!!
                val namesJson = cursor.getString(3)
                val names = if (namesJson != null) {
                    ((queries.adapter as AdapterGroup).first as LocalizedNamesAdapter).decode(namesJson) as LocalizedNames
                } else {
                    null
                }
                // Kind 23 reads its adapters from an AdapterGroup, unlike the AdapterBundle and
                // AdapterSet used by other kinds.
                val adapters = queries.adapter as AdapterGroup
                val type = (adapters.second as EnumAdapter).decode(cursor.getString(4)!!)
                val firstList = (adapters.third as ValueAdapter).decode(cursor.getString(5)!!)
                val secondList = (adapters.fourth as ValueAdapter).decode(cursor.getString(6)!!)
                // Latitude and longitude come from columns 7 and 8 as doubles and are passed last.
                val latitude = cursor.getDouble(7)!!
                val longitude = cursor.getDouble(8)!!
                MappingNode(
                    id,
                    mappingId,
                    sortOrder,
                    names,
                    type as NodeType,
                    firstList as List<*>,
                    secondList as List<*>,
                    latitude,
                    longitude,
                )
            }

            24 -> {
                val query = source as SelectByMappingIdQuery
                (args as SqlStatement).bindString(0, query.mappingId)
                Unit
            }

            // Maps a lift-structure row using the named adapter fields of LiftStructureQueries
            // instead of positional casts; columns 4, 8, 9 and 10 may be null.
            25 -> {
                val queries = source as LiftStructureQueries
                val cursor = args as SqlCursor
                val id = cursor.getString(0)!!
                val mappingId = cursor.getString(1)!!
                val sortOrder = cursor.getLong(2)!!
                val label = cursor.getString(3)!!
                val namesJson = cursor.getString(4)
                val names = if (namesJson != null) {
                    queries.adapter.namesAdapter.decode(namesJson) as LocalizedNames
                } else {
                    null
                }
                val adapter = queries.adapter
                // The adapter decodes the raw long from column 5, and the result is converted with
                // Number.toInt() when the record is built, e.g. a decoded 4L becomes 4.
                val count = adapter.countAdapter.decode(cursor.getLong(5)!!)
                val type = adapter.typeAdapter.decode(cursor.getString(6)!!)
                val reference = cursor.getString(7)!!
                val firstText = cursor.getString(8)
                val secondText = cursor.getString(9)
                val listJson = cursor.getString(10)
                val list = if (listJson != null) {
                    adapter.listAdapter.decode(listJson) as List<*>
                } else {
                    null
                }
                // Column 11 holds bytes and must be non-null.
                val blobList = adapter.blobAdapter.decode(cursor.getBytes(11)!!)
                MappingLiftStructure(
                    id,
                    mappingId,
                    sortOrder,
                    label,
                    names,
                    (count as Number).toInt(),
                    type as LiftStructure.Kind,
                    reference,
                    firstText,
                    secondText,
                    list,
                    blobList as List<*>,
                )
            }

            26 -> {
                val query = source as SelectByMappingIdQuery
                (args as SqlStatement).bindString(0, query.mappingId)
                Unit
            }

            // Maps a gate row through an AdapterBundle: names, two string lists, type and value
            // list are required, the texts at columns 7 and 8 may be null, and coordinates come
            // from 10 and 11.
            27 -> {
                val queries = source as MappingQueries
                val cursor = args as SqlCursor
                val id = cursor.getString(0)!!
                val mappingId = cursor.getString(1)!!
                val sortOrder = cursor.getLong(2)!!
                val adapters = queries.adapter as AdapterBundle
                val names = (adapters.first as LocalizedNamesAdapter).decode(cursor.getString(3)!!)
                val firstList = (adapters.second as StringListAdapter).decode(cursor.getString(4)!!)
                val secondList = (adapters.third as StringListAdapter).decode(cursor.getString(5)!!)
                val type = (adapters.fourth as EnumAdapter).decode(cursor.getString(6)!!)
                val firstText = cursor.getString(7)
                val secondText = cursor.getString(8)
                val thirdList = (adapters.fifth as ValueAdapter).decode(cursor.getString(9)!!)
                val latitude = cursor.getDouble(10)!!
                val longitude = cursor.getDouble(11)!!
                MappingGate(
                    id,
                    mappingId,
                    sortOrder,
                    names as LocalizedNames,
                    firstList as List<*>,
                    secondList as List<*>,
                    type as GateType,
                    firstText,
                    secondText,
                    thirdList as List<*>,
                    latitude,
                    longitude,
                )
            }

            28 -> {
                val query = source as SelectByMappingIdQuery
                (args as SqlStatement).bindString(0, query.mappingId)
                Unit
            }

            else -> {
                // Any kind not matched above, including negatives or values above 28, lands here
                // and is read as a three-column row of id, mapping id and encoded type.
                val queries = source as MappingQueries
                val cursor = args as SqlCursor
                val id = cursor.getString(0)!!
                val mappingId = cursor.getString(1)!!
                // The adapter itself is cast to EnumAdapter, and its nested typeAdapter supplies
                // the decoder for column 2.
                val typeAdapter = (queries.adapter as EnumAdapter).typeAdapter as EnumAdapter
                // Construction is handed to the shared MappingRowFactory instance, with the
                // decoded type as the third argument.
                MappingRowFactory.INSTANCE.invoke(id, mappingId, typeAdapter.decode(cursor.getString(2)!!))
            }
        }
    }
}
