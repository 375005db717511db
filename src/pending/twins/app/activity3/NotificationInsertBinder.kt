/*
 * Binds one notification's fourteen values to a prepared statement at indexes 0 through 13, in the
 * same column order NotificationMapper reads back. Timestamps pass through the database's
 * FlagReader adapters and are bound as doubles, and NamesOrActionsAdapter encodes the action list
 * to a string.
 */
package app.activity3

import app.config.FlagReader
import java.time.Instant
import kotlin.Unit
import driver.SqlStatement
import kotlin.jvm.functions.Function1

class NotificationInsertBinder(
    val id: String?,
    val version: String?,
    val type: String?,
    val title: String?,
    val body: String?,
    val read: Boolean,
    val readAt: Instant?,
    val database: NotificationQueries2,
    val createdAt: Instant,
    val updatedAt: Instant?,
    val actions: List<String>,
    val subjectType: String?,
    val subjectId: String?,
    val imageUrl: String?,
    val pendingRead: Boolean,
) : Function1<SqlStatement, Unit> {

    override fun invoke(execute: SqlStatement): Unit {
        execute.bindString(0, id)
        execute.bindString(1, version)
        execute.bindString(2, type)
        execute.bindString(3, title)
        execute.bindString(4, body)
        execute.bindBoolean(5, read)
        // A null readAt or updatedAt binds SQL null; any Number the adapter returns is widened to
        // Double.
        execute.bindDouble(6, readAt?.let { ((database.adapter.readAtAdapter as FlagReader).encode(it) as Number).toDouble() })
        // createdAt is required, and its adapter result is cast straight to Double, so an adapter
        // that returns another Number type throws ClassCastException here.
        execute.bindDouble(7, (database.adapter.createdAtAdapter as FlagReader).encode(createdAt) as Double)
        execute.bindDouble(8, updatedAt?.let { ((database.adapter.updatedAtAdapter as FlagReader).encode(it) as Number).toDouble() })
        execute.bindString(9, (database.adapter.actionsAdapter as NamesOrActionsAdapter).encode(actions) as String)
        execute.bindString(10, subjectType)
        execute.bindString(11, subjectId)
        execute.bindString(12, imageUrl)
        execute.bindBoolean(13, pendingRead)
    }
}
