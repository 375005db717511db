/*
 * Holds one row's values and, when invoked with a SqlPreparedStatement, writes them to indices 0
 * to 20 in one of two layouts chosen by kind. The two public constructors take the same values in
 * different parameter orders, and the order fixes kind. The constructor with startDaylightSaving
 * before localizedNamesJson sets kind 1, and the other sets kind 0. start and end are encoded by
 * the start and end adapters of queries.adapter, which must be a TimedRecordAdapter.
 */
package app.db

import app.cash.sqldelight.db.SqlPreparedStatement
import librarymembers.*
import app.view.ValueHelpers
import java.time.Instant

class TimedRecordBinder private constructor(
    val kind: Int,
    val id: String?,
    val version: String?,
    val nodeRef: String?,
    val side: String?,
    val type: String?,
    val activity: String?,
    val startTimeZoneId: String?,
    val startDaylightSaving: String?,
    val localizedNamesJson: Boolean,
    val difficulty: String?,
    val notes: String?,
    val description: String?,
    val length: Long?,
    val top: Double?,
    val bottom: Double?,
    val elevation: Double?,
    val descent: Double?,
    val base: Double?,
    val vertical: Double?,
    val queries: TableQueries,
    val start: Instant,
    val end: Instant,
) : (Any?) -> Any? {
    /**
     * Sets kind 1, so description lands at index 11 and startDaylightSaving is paired with
     * localizedNamesJson at indices 7 and 8.
     */
    constructor(
        id: String?,
        version: String?,
        nodeRef: String?,
        side: String?,
        type: String?,
        activity: String?,
        startTimeZoneId: String?,
        startDaylightSaving: String?,
        localizedNamesJson: Boolean,
        difficulty: String?,
        notes: String?,
        description: String?,
        length: Long?,
        top: Double?,
        bottom: Double?,
        elevation: Double?,
        descent: Double?,
        base: Double?,
        vertical: Double?,
        queries: TableQueries,
        start: Instant,
        end: Instant
    ) : this(1, id, version, nodeRef, side, type, activity, startTimeZoneId, startDaylightSaving, localizedNamesJson, difficulty, notes, description, length, top, bottom, elevation, descent, base, vertical, queries, start, end)

    /**
     * Sets kind 0, so description goes last at index 20 and startTimeZoneId is paired with
     * localizedNamesJson at indices 6 and 7.
     */
    constructor(
        id: String?,
        version: String?,
        nodeRef: String?,
        side: String?,
        type: String?,
        activity: String?,
        startTimeZoneId: String?,
        localizedNamesJson: Boolean,
        startDaylightSaving: String?,
        difficulty: String?,
        notes: String?,
        length: Long?,
        top: Double?,
        bottom: Double?,
        elevation: Double?,
        descent: Double?,
        base: Double?,
        vertical: Double?,
        queries: TableQueries,
        start: Instant,
        end: Instant,
        description: String?
    ) : this(0, id, version, nodeRef, side, type, activity, startTimeZoneId, startDaylightSaving, localizedNamesJson, difficulty, notes, description, length, top, bottom, elevation, descent, base, vertical, queries, start, end)

    override fun invoke(it: Any?): Any? {
        // Anything but a SqlPreparedStatement throws ClassCastException here, before any value is
        // written.
        val statement = it as SqlPreparedStatement
        // Only kind 0 is matched explicitly. Every other kind, including the 1 set by the first
        // public constructor, takes the else layout.
        when (kind) {
            0 -> {
                statement.a(0, this.id)
                statement.a(1, this.version)
                statement.a(2, this.nodeRef)
                statement.a(3, this.side)
                statement.a(4, this.type)
                statement.a(5, this.activity)
                ValueHelpers.bindIntStringBool(statement, 6, this.startTimeZoneId, this.localizedNamesJson, 7)
                statement.a(8, this.startDaylightSaving)
                statement.a(9, this.difficulty)
                statement.a(10, this.notes)
                statement.d(11, this.length)
                statement.f(12, this.top)
                statement.f(13, this.bottom)
                statement.f(14, this.elevation)
                statement.f(15, this.descent)
                statement.f(16, base)
                statement.f(17, vertical)
                // The adapter is read from queries and cast on every call. An adapter that is not
                // a TimedRecordAdapter throws here, after indices 0 to 17 have already been
                // filled.
                val adapter = queries.adapter as TimedRecordAdapter
                statement.f(18, adapter.startAdapter.encode(start))
                statement.f(19, adapter.endAdapter.encode(end))
                statement.a(20, description)
            }
            else -> {
                // Apart from the bindIntStringBool pair at indices 7 and 8, the indices follow the
                // field declaration order and skip queries, ending with end at index 20.
                statement.a(0, id)
                statement.a(1, version)
                statement.a(2, nodeRef)
                statement.a(3, side)
                statement.a(4, type)
                statement.a(5, activity)
                statement.a(6, startTimeZoneId)
                ValueHelpers.bindIntStringBool(statement, 7, startDaylightSaving, localizedNamesJson, 8)
                statement.a(9, difficulty)
                statement.a(10, notes)
                statement.a(11, description)
                statement.d(12, length)
                statement.f(13, top)
                statement.f(14, bottom)
                statement.f(15, elevation)
                statement.f(16, descent)
                statement.f(17, base)
                statement.f(18, vertical)
                val adapter = queries.adapter as TimedRecordAdapter
                statement.f(19, adapter.startAdapter.encode(start))
                statement.f(20, adapter.endAdapter.encode(end))
            }
        }
        return Unit
    }
}
