/*
 * Puts many small jobs behind one OneArgFunction, choosing the job by an integer kind fixed when
 * the object is built. Most kinds bind query arguments taken from state into a SqlStatement and
 * return Unit. Kinds 20, 22, 24, 26 and 28 instead read a Cursor2 row into a MappingBase,
 * MappingBuilding, MappingGate, MappingLiftStructure or MappingNode, taking their decoding
 * adapters from state. The typed constructors pick those row-mapping kinds, and the BaseQuery
 * constructor takes the kind from the caller. invoke casts both state and its argument to what the
 * chosen branch expects, so kind, state type and argument type must match or a ClassCastException
 * is thrown.
 */
package app.db

import app.cancel.OneArgFunction
import app.view.ValueHelpers
import app.data.convert.ValueAdapter
import app.data.convert.ValueConverters
import app.domain.LiftStructure.NamedLiftType
import app.gate.GateAdapterSet
import app.query.BaseQuery
import app.recording.RecordingCoordinator
import app.resort.model.BuildingType
import app.resort.model.GateType
import app.resort.model.NodeType
import app.sql.Cursor2
import app.sql.SqlStatement
import com.zalmetix.slopes.vo.LocalizedNames

/**
 * Either binds a query's arguments to a statement or maps a cursor row to a record,
 * depending on [kind].
 */
class ActivityRowMapper : OneArgFunction {
    /**
     * Selects the branch taken by invoke; it is a val, so one instance always does the same job.
     */
    val kind: Int
    /**
     * Typed as Any because its real type depends on kind: a ContextHolder or LiftStructureSource
     * for row mapping, otherwise the BaseQuery given by the caller, which each binding branch
     * casts to its own type.
     */
    val state: Any

    /**
     * This constructor selects kind 20, the MappingBase row mapper, which expects holder.value to
     * be an AdapterSet.
     */
    constructor(state: ContextHolder) {
        kind = 20
        this.state = state
    }

    /**
     * The Byte value is never read and only picks this overload; it selects kind 22, the
     * MappingBuilding mapper, which expects holder.value to be a RecordingCoordinator.
     */
    constructor(state: ContextHolder, b: Byte) {
        kind = 22
        this.state = state
    }

    /**
     * The Char value only picks this overload; it selects kind 24, the MappingGate mapper, which
     * expects holder.value to be a GateAdapterSet.
     */
    constructor(state: ContextHolder, c: Char) {
        kind = 24
        this.state = state
    }

    /**
     * The Int value only picks this overload; it selects kind 28, the MappingNode mapper, which
     * expects holder.value to be an AdapterSet.
     */
    constructor(state: ContextHolder, i: Int) {
        kind = 28
        this.state = state
    }

    /**
     * Selects kind 26, the MappingLiftStructure mapper, which reads its adapters from
     * source.adapters.
     */
    constructor(state: LiftStructureSource) {
        kind = 26
        this.state = state
    }

    /**
     * The caller chooses the kind here, and state must be the type that branch casts to; for
     * example, kind 4 needs a FlagForm.
     */
    constructor(state: BaseQuery, kind: Int) {
        this.kind = kind
        this.state = state
    }

    /**
     * Every binding branch returns Unit, and each cursor branch returns the mapped record; value
     * must be a SqlStatement or a Cursor2 to match.
     */
    override fun invoke(value: Any?): Any {
        when (kind) {
            // Kinds 0, 1, 2, 3 and 8 are identical: each binds the HighlightsDialogFragment key as
            // a long at index 0.
            0 -> {
                val record = (state as HighlightsDialogFragment).key
                val statement = value as SqlStatement
                statement.bindLong(0, record)
                return Unit
            }
            1 -> {
                val record = (state as HighlightsDialogFragment).key
                val statement = value as SqlStatement
                statement.bindLong(0, record)
                return Unit
            }
            2 -> {
                val record = (state as HighlightsDialogFragment).key
                val statement = value as SqlStatement
                statement.bindLong(0, record)
                return Unit
            }
            3 -> {
                val record = (state as HighlightsDialogFragment).key
                val statement = value as SqlStatement
                statement.bindLong(0, record)
                return Unit
            }
            // Kinds 4, 5, 7 and 9 bind a FlagForm key as a string at index 0.
            4 -> {
                val record = (state as FlagForm).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            5 -> {
                val record = (state as FlagForm).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            // Binds each element of the collection at consecutive indexes from 0, so ["a", "b"]
            // binds "a" at 0 and "b" at 1. An empty collection binds nothing, and a non-String
            // element throws ClassCastException.
            6 -> {
                val record = (state as ActivityMapping2).argument
                val statement = value as SqlStatement
                var index = 0
                for (element in record as Collection<*>) {
                    val position = index
                    statement.bindString(position, element as String?)
                    index = position + 1
                }
                return Unit
            }
            7 -> {
                val record = (state as FlagForm).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            8 -> {
                val record = (state as HighlightsDialogFragment).key
                val statement = value as SqlStatement
                statement.bindLong(0, record)
                return Unit
            }
            9 -> {
                val record = (state as FlagForm).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            // Kinds 10 and 11 bind CollectiveQuery.key, kinds 12, 14 and 15 bind
            // LibraryAction.key, and kinds 17 to 19 bind LiftQuery.key, each as a string at index
            // 0.
            10 -> {
                val record = (state as CollectiveQuery).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            11 -> {
                val record = (state as CollectiveQuery).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            12 -> {
                val record = (state as LibraryAction).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            13 -> {
                // Binds two arguments: first goes to index 0 and second to index 1, and each must
                // be a String or null or the cast throws.
                val pair = state as PairArgHolder
                val statement = value as SqlStatement
                statement.bindString(0, pair.first as String?)
                statement.bindString(1, pair.second as String?)
                return Unit
            }
            14 -> {
                val record = (state as LibraryAction).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            15 -> {
                val record = (state as LibraryAction).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            // Works the same way as kind 6, binding the collection elements at indexes 0, 1, 2 and
            // onward.
            16 -> {
                val record = (state as ActivityMapping2).argument
                val statement = value as SqlStatement
                var index = 0
                for (element in record as Collection<*>) {
                    val position = index
                    statement.bindString(position, element as String?)
                    index = position + 1
                }
                return Unit
            }
            17 -> {
                val record = (state as LiftQuery).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            18 -> {
                val record = (state as LiftQuery).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            19 -> {
                val record = (state as LiftQuery).key
                val statement = value as SqlStatement
                statement.bindString(0, record)
                return Unit
            }
            // Builds a MappingBase from columns 0 to 7 in order; a null in columns 1 to 5 or in
            // column 7 makes a !! throw NullPointerException, so no record is built.
            20 -> {
                val holder = state as ContextHolder
                val input = value as Cursor2
                // Column 0 is read through ValueHelpers.readRequiredString with the label "cursor"
                // rather than by a bare getString.
                val key = ValueHelpers.readRequiredString(input, "cursor", 0)
                val resortId = input.getString(1)!!
                val sortOrder = input.getLong(2)!!
                val adapters = holder.value as AdapterSet
                val namesAdapter = adapters.localizedNames as LocalizedNameConverter
                val nameInput = input.getString(3)!!
                val names = namesAdapter.decode(nameInput)
                // Columns 4 and 5 are decoded by two different adapters, adapterA and adapterB,
                // and each result must be a List.
                val challengeAdapter = adapters.adapterA as ColumnAdapter
                val challengeRaw = input.getString(4)!!
                val challenges = challengeAdapter.decode(challengeRaw) as List<Any?>
                val voteAdapter = adapters.adapterB as ColumnAdapter
                val voteRaw = input.getString(5)!!
                val votes = voteAdapter.decode(voteRaw) as List<Any?>
                val userAdapter = adapters.valueAdapter as ValueAdapter
                // Column 6 is passed to ValueHelpers.readStringValue together with its adapter, so
                // no !! is applied here; the result is cast to a List when the record is built.
                val userRaw = ValueHelpers.readStringValue(input, 6, userAdapter)
                val scheduleAdapter = adapters.valueConverter as ValueConverters
                // Column 7 is read as bytes rather than text and is converted by
                // ValueConverters.fromDbValue.
                val scheduleRaw = input.getBytes(7)!!
                val schedule = scheduleAdapter.fromDbValue(scheduleRaw)
                return MappingBase(key, resortId, sortOrder, names as LocalizedNames, challenges, votes, userRaw as List<Any?>, schedule as List<Any?>)
            }
            // Kinds 21, 23, 25 and 27 bind ActivityMapping2.argument as a single string at index
            // 0, whereas kinds 6 and 16 treat it as a collection.
            21 -> {
                val record = (state as ActivityMapping2).argument
                val statement = value as SqlStatement
                statement.bindString(0, record as String?)
                return Unit
            }
            // Builds a MappingBuilding row. Columns 1, 2 and 10 are required, and columns 3, 4, 6,
            // 7, 8 and 9 may be null, in which case they stay null instead of being decoded.
            22 -> {
                val holder = state as ContextHolder
                val input = value as Cursor2
                val key = ValueHelpers.readRequiredString(input, "cursor", 0)
                val resortId = input.getString(1)!!
                val sortOrder = input.getLong(2)!!
                val mappingId = input.getString(3)
                // Decoding happens only inside let, so a null column never reaches the adapter.
                val names = input.getString(4)?.let { ((holder.value as RecordingCoordinator).namesAdapter as LocalizedNameConverter).decode(it) as LocalizedNames }
                val adapters = holder.value as RecordingCoordinator
                val typeRaw = ValueHelpers.readStringLookup(input, 5, adapters.typeAdapter as ColumnAdapter)
                val hrefs = input.getString(6)?.let { (adapters.store as ColumnAdapter).decode(it) as List<Any?> }
                val align = input.getString(7)?.let { (adapters.alignAdapter as ColumnAdapter).decode(it) as List<Any?> }
                val accountId = input.getString(8)
                val relations = input.getString(9)?.let { (adapters.dispatcher as ValueAdapter).decode(it) as List<Any?> }
                // The column 10 bytes are mandatory, and a null fails at !! before the record is
                // built.
                val flags = (adapters.flagsAdapter as ValueConverters).fromDbValue(input.getBytes(10)!!)
                return MappingBuilding(key, resortId, sortOrder, mappingId, names, typeRaw as BuildingType, hrefs, align, accountId, relations, flags as List<Any?>)
            }
            23 -> {
                val record = (state as ActivityMapping2).argument
                val statement = value as SqlStatement
                statement.bindString(0, record as String?)
                return Unit
            }
            // Builds a MappingGate row. The names in column 3 are optional, the type comes from
            // column 4 through readStringLookup, and columns 5 and 6 are read through
            // readStringValue with their own adapters.
            24 -> {
                val holder = state as ContextHolder
                val input = value as Cursor2
                val key = ValueHelpers.readRequiredString(input, "cursor", 0)
                val resortId = input.getString(1)!!
                val sortOrder = input.getLong(2)!!
                val names = input.getString(3)?.let { ((holder.value as GateAdapterSet).namesAdapter as LocalizedNameConverter).decode(it) as LocalizedNames }
                val adapters = holder.value as GateAdapterSet
                val typeRaw = ValueHelpers.readStringLookup(input, 4, adapters.typeAdapter as ColumnAdapter)
                val idRaw = ValueHelpers.readStringValue(input, 5, adapters.idAdapter as ValueAdapter)
                val refRaw = ValueHelpers.readStringValue(input, 6, adapters.refAdapter as ValueAdapter)
                // Column 7 is read as a nullable double and passed with the cursor and index 8 to
                // requireDouble. The !! on it comes later, in the constructor call, so
                // requireDouble runs even when column 7 is null.
                val latRaw = input.getDouble(7)
                val lat = ValueHelpers.requireDouble(latRaw, input, 8)
                return MappingGate(key, resortId, sortOrder, names, typeRaw as GateType, idRaw as List<Any?>, refRaw as List<Any?>, latRaw!!, lat)
            }
            25 -> {
                val record = (state as ActivityMapping2).argument
                val statement = value as SqlStatement
                statement.bindString(0, record as String?)
                return Unit
            }
            // Builds a MappingLiftStructure row. Its adapters come from source.adapters without
            // casts; columns 1, 2, 3, 5, 7 and 11 are required, and columns 4, 8, 9 and 10 may be
            // null.
            26 -> {
                val source = state as LiftStructureSource
                val input = value as Cursor2
                val key = ValueHelpers.readRequiredString(input, "cursor", 0)
                val resortId = input.getString(1)!!
                val sortOrder = input.getLong(2)!!
                val mappingId = input.getString(3)!!
                val names = input.getString(4)?.let { source.adapters.namesAdapter.decode(it) as LocalizedNames }
                // Status is read from column 5 as a long, decoded, and later narrowed with
                // Number.toInt(). If the decoded value is a Long such as 4294967297, only its low
                // 32 bits survive and it becomes 1.
                val status = source.adapters.statusAdapter.decode(input.getLong(5)!!)
                val type = ValueHelpers.readStringLookup(input, 6, source.adapters.typeAdapter)
                val lat = input.getString(7)!!
                val alt = input.getString(8)
                val desc = input.getString(9)
                val boundary = input.getString(10)?.let { source.adapters.boundaryAdapter.decode(it) as List<Any?> }
                val flags = source.adapters.flagsAdapter.fromDbValue(input.getBytes(11)!!)
                return MappingLiftStructure(key, resortId, sortOrder, mappingId, names, (status as Number).toInt(), type as NamedLiftType, lat, alt, desc, boundary, flags as List<Any?>)
            }
            27 -> {
                val record = (state as ActivityMapping2).argument
                val statement = value as SqlStatement
                statement.bindString(0, record as String?)
                return Unit
            }
            // Builds a MappingNode row. Columns 1 to 5 are required, with columns 3 to 5 decoded
            // by the localizedNames, adapterA and adapterB adapters, and columns 7 and 8 are
            // optional strings.
            28 -> {
                val holder = state as ContextHolder
                val input = value as Cursor2
                val key = ValueHelpers.readRequiredString(input, "cursor", 0)
                val resortId = input.getString(1)!!
                val sortOrder = input.getLong(2)!!
                val adapters = holder.value as AdapterSet
                val names = (adapters.localizedNames as LocalizedNameConverter).decode(input.getString(3)!!)
                val nodes = (adapters.adapterA as ColumnAdapter).decode(input.getString(4)!!)
                val flags = (adapters.adapterB as ColumnAdapter).decode(input.getString(5)!!)
                // The valueConverter field, which kind 20 casts to ValueConverters, must here also
                // be a ColumnAdapter for the column 6 lookup to succeed.
                val type = ValueHelpers.readStringLookup(input, 6, adapters.valueConverter as ColumnAdapter)
                val nfo = input.getString(7)
                val dom = input.getString(8)
                val alignments = ValueHelpers.readStringValue(input, 9, adapters.valueAdapter as ValueAdapter)
                // As in kind 24, columns 10 and 11 go to requireDouble, and column 10 must still
                // be non-null for the !! in the constructor call.
                val latRaw = input.getDouble(10)
                val lat = ValueHelpers.requireDouble(latRaw, input, 11)
                return MappingNode(key, resortId, sortOrder, names as LocalizedNames, nodes as List<String>, flags as List<String>, type as NodeType, nfo, dom, alignments as List<String>, latRaw!!, lat)
            }
            else -> {
                // This branch is reached for kind 29 and above and for any negative kind, for
                // example -1. It binds ActivityMapping2.argument as a single string at index 0.
                val record = (state as ActivityMapping2).argument
                val statement = value as SqlStatement
                statement.bindString(0, record as String?)
                return Unit
            }
        }
    }
}
