/*
 * Builds a Notification2 from a cursor positioned on a notification row, reading columns 0 through
 * 13 in the order NotificationInsertBinder writes them. The adapters held by queries.adapter turn
 * stored doubles into Instants and the stored string into the action list. The variant value picks
 * a branch, but both branches run identical code, so any column change has to be made in each.
 */
package app.activity3

import app.config.FlagReader
import driver.SqlCursor
import helpers.ToStringHelper
import java.time.Instant
import kotlin.jvm.functions.Function1

/**
 * Maps a notification row to a [Notification2]; both variants read the same columns.
 */
class NotificationMapper(val queries: NotificationQueries2, val variant: Int) : Function1<SqlCursor, Notification2> {

    override fun invoke(cursor: SqlCursor): Notification2 {
        when (variant) {
            0 -> {
                val y = queries.adapter
                val id = ToStringHelper.requireString(cursor, "cursor", 0)
                val version = cursor.getString(1)
                // type is read as nullable and is passed to ToStringHelper.requireStringAfter with
                // the cursor before the !! check on it below.
                val type = cursor.getString(2)
                val title = ToStringHelper.requireStringAfter(type, cursor, 3)
                // type, body, read, pendingRead and the actions string are unwrapped with !!, so a
                // NULL in any of those columns throws NullPointerException. readAt and updatedAt
                // stay null when their columns are NULL, and only non-null values are decoded.
                return Notification2(
                    id = id,
                    version = version,
                    type = type!!,
                    title = title,
                    body = cursor.getString(4)!!,
                    read = cursor.getBoolean(5)!!,
                    readAt = cursor.getDouble(6)?.let { (y.readAtAdapter as FlagReader).decode(it.toDouble()) as Instant },
                    createdAt = ToStringHelper.decodeRequiredDouble(cursor, 7, y.createdAtAdapter as FlagReader) as Instant,
                    updatedAt = cursor.getDouble(8)?.let { (y.updatedAtAdapter as FlagReader).decode(it.toDouble()) as Instant },
                    actions = (y.actionsAdapter as NamesOrActionsAdapter).decode(cursor.getString(9)!!) as List<String>,
                    subjectType = cursor.getString(10),
                    subjectId = cursor.getString(11),
                    imageUrl = cursor.getString(12),
                    pendingRead = cursor.getBoolean(13)!!
                )
            }
            else -> {
                // Any variant other than 0 lands here and reads the row exactly as variant 0 does.
                val y = queries.adapter
                val id = ToStringHelper.requireString(cursor, "cursor", 0)
                val version = cursor.getString(1)
                val type = cursor.getString(2)
                val title = ToStringHelper.requireStringAfter(type, cursor, 3)
                return Notification2(
                    id = id,
                    version = version,
                    type = type!!,
                    title = title,
                    body = cursor.getString(4)!!,
                    read = cursor.getBoolean(5)!!,
                    readAt = cursor.getDouble(6)?.let { (y.readAtAdapter as FlagReader).decode(it.toDouble()) as Instant },
                    createdAt = ToStringHelper.decodeRequiredDouble(cursor, 7, y.createdAtAdapter as FlagReader) as Instant,
                    updatedAt = cursor.getDouble(8)?.let { (y.updatedAtAdapter as FlagReader).decode(it.toDouble()) as Instant },
                    actions = (y.actionsAdapter as NamesOrActionsAdapter).decode(cursor.getString(9)!!) as List<String>,
                    subjectType = cursor.getString(10),
                    subjectId = cursor.getString(11),
                    imageUrl = cursor.getString(12),
                    pendingRead = cursor.getBoolean(13)!!
                )
            }
        }
    }
}
