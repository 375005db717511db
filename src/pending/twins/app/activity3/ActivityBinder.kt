/*
 * Binds the nineteen parameters of an activity statement to a prepared statement, at indexes 0 to
 * 18. Enum values go through TaggedDelegate.enumName, lists through ConverterAdapter or
 * TagResolver, and the two instants through FlagReader.toStored as doubles; the other fields are
 * bound unchanged. Each adapter from activityAdapter is cast to a concrete class, so a different
 * adapter type there makes binding throw ClassCastException.
 */
package app.activity3

import app.cash.sqldelight.db.SqlPreparedStatement
import app.codec.TagResolver
import app.codec.TaggedDelegate
import app.config.FlagReader
import app.model.EquipmentType
import app.model.Sport
import java.time.Instant
import kotlin.Unit

class ActivityBinder(
    val queries: ActivityQueries,
    val activityId: EquipmentType,
    val activityType: Sport,
    val gears: List<Any?>,
    val tags: List<Any?>,
    val title: String,
    val photoIds: List<Any?>,
    val friendIds: List<Any?>,
    val notes: String,
    val startedAt: Instant,
    val endedAt: Instant,
    val distance: Double,
    val ascent: Double,
    val descent: Double,
    val maxSpeed: Double,
    val avgSpeed: Double,
    val maxAltitude: Double,
    val minAltitude: Double,
    val calories: Double,
    val timezone: String,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val stmt = input as SqlPreparedStatement
        // activityId holds an EquipmentType and activityType a Sport, and both are stored as text
        // names.
        stmt.bindString(0, (queries.activityAdapter.equipmentTypeAdapter as TaggedDelegate).enumName(activityId) as String)
        stmt.bindString(1, (queries.activityAdapter.sportAdapter as TaggedDelegate).enumName(activityType) as String)
        stmt.bindString(2, (queries.activityAdapter.gearsAdapter as ConverterAdapter).encodeValue(gears) as String)
        stmt.bindString(3, (queries.activityAdapter.tagsAdapter as ConverterAdapter).encodeValue(tags) as String)
        stmt.bindString(4, title)
        // photoIds use a different encoder from the other lists, TagResolver.encodeList.
        stmt.bindString(5, (queries.activityAdapter.photoIdsAdapter as TagResolver).encodeList(photoIds) as String)
        stmt.bindString(6, (queries.activityAdapter.friendIdsAdapter as ConverterAdapter).encodeValue(friendIds) as String)
        stmt.bindString(7, notes)
        // Both timestamps are stored as doubles rather than text.
        stmt.bindDouble(8, (queries.activityAdapter.startedAtAdapter as FlagReader).toStored(startedAt) as Double)
        stmt.bindDouble(9, (queries.activityAdapter.endedAtAdapter as FlagReader).toStored(endedAt) as Double)
        stmt.bindDouble(10, distance)
        stmt.bindDouble(11, ascent)
        stmt.bindDouble(12, descent)
        stmt.bindDouble(13, maxSpeed)
        stmt.bindDouble(14, avgSpeed)
        stmt.bindDouble(15, maxAltitude)
        stmt.bindDouble(16, minAltitude)
        stmt.bindDouble(17, calories)
        // The index order must match the placeholders of the SQL that owns the statement. The
        // measures at 10 to 17 are bound without conversion.
        stmt.bindString(18, timezone)
        return Unit
    }
}
