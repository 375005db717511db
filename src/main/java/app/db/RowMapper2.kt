/*
 * Turns one result row into a typed record, picking the row shape from the kind fixed at
 * construction. Columns are read by position, so each branch relies on its query selecting columns
 * in exactly this order. Timestamp columns stored as doubles become Instant values through
 * converters kept in the schema's payload, which must be a TripleQueryHolder. Kinds 0 and 1 both
 * yield UserMapFeature, 2 yields SelectAllForContents, 3 yields SelectListOfType, and every other
 * value yields CollectionFeatureRow.
 */
package app.db

import app.cancel.OneArgFunction
import app.sql.Cursor2

// Maps a cursor row to the result type selected by kind
class RowMapper2(
  private val schema: CollectionFeatureQueries,
  private val kind: Int) : OneArgFunction {

  /**
   * The cursor arrives untyped and each branch casts it to Cursor2, so any other argument throws
   * ClassCastException; one call builds exactly one object from the cursor's current row.
   */
  override fun invoke(cursor: Any?): Any {
    return when (kind) {
      // Kind 1 reads 22 columns, 0 through 21, and produces the same UserMapFeature as kind 0.
      1 -> {
        run{
          val row = cursor as Cursor2
          // Columns unwrapped with !! are required, and a SQL NULL in any of them throws
          // NullPointerException instead of yielding a partial record.
          val id = row.getString(0)!!
          val version = row.getString(1)
          val type = row.getString(2)!!
          val source = row.getString(3)!!
          val name = row.getString(4)!!
          val notes = row.getString(5)
          val color = row.getString(6)
          val icon = row.getString(7)
          val hidden = row.getBoolean(8)!!
          val owner = row.getString(9)!!
          val role = row.getString(10)!!
          // Geometry, its version, the center and the bounding box all stay nullable, so a feature
          // without geometry maps with all of them null.
          val geometry = row.getString(11)
          val geometryVersion = row.getLong(12)
          val centerLat = row.getDouble(13)
          val centerLong = row.getDouble(14)
          val minLat = row.getDouble(15)
          val maxLat = row.getDouble(16)
          val minLong = row.getDouble(17)
          val maxLong = row.getDouble(18)
          // The payload cast throws ClassCastException if the schema was built with any other
          // holder type.
          val holder = schema.payload as TripleQueryHolder
          // created_at and updated_at each go through their own converter, queryA and queryB, so
          // either conversion can change on its own.
          val createdAt = holder.queryA.toInstant(row.getDouble(19)!!)
          val updatedAt = holder.queryB.toInstant(row.getDouble(20)!!)

          // A null column skips queryC and leaves last_viewed_at null, while any stored number,
          // 0.0 included, is still converted.
          val lastViewedAt = row.getDouble(21)?.let {
            holder.queryC.toInstant(it)
          }
          UserMapFeature(
            id, version, type, source, name, notes, color, icon, hidden, owner, role, geometry,
            geometryVersion, centerLat, centerLong, minLat, maxLat, minLong, maxLong, createdAt,
            updatedAt, lastViewedAt
          )
        }
      }
      // Kind 0 repeats kind 1 column for column, so a change to the feature query's column order
      // must be made in both branches.
      0 -> {
        run{
          val row = cursor as Cursor2
          val id = row.getString(0)!!
          val version = row.getString(1)
          val type = row.getString(2)!!
          val source = row.getString(3)!!
          val name = row.getString(4)!!
          val notes = row.getString(5)
          val color = row.getString(6)
          val icon = row.getString(7)
          val hidden = row.getBoolean(8)!!
          val owner = row.getString(9)!!
          val role = row.getString(10)!!
          val geometry = row.getString(11)
          val geometryVersion = row.getLong(12)
          val centerLat = row.getDouble(13)
          val centerLong = row.getDouble(14)
          val minLat = row.getDouble(15)
          val maxLat = row.getDouble(16)
          val minLong = row.getDouble(17)
          val maxLong = row.getDouble(18)
          val holder = schema.payload as TripleQueryHolder
          val createdAt = holder.queryA.toInstant(row.getDouble(19)!!)
          val updatedAt = holder.queryB.toInstant(row.getDouble(20)!!)

          val lastViewedAt = row.getDouble(21)?.let {
            holder.queryC.toInstant(it)
          }
          UserMapFeature(
            id, version, type, source, name, notes, color, icon, hidden, owner, role, geometry,
            geometryVersion, centerLat, centerLong, minLat, maxLat, minLong, maxLong, createdAt,
            updatedAt, lastViewedAt
          )
        }
      }
      // Kind 2 reads seven columns, where columns 1 and 2 both hold required text that goes to
      // name_ and name in that order.
      2 -> {
        run{
          val row = cursor as Cursor2
          val id = row.getString(0)!!
          val name_ = row.getString(1)!!
          val name = row.getString(2)!!
          val color = row.getString(3)
          val icon = row.getString(4)
          val holder = schema.payload as TripleQueryHolder
          val createdAt = holder.queryA.toInstant(row.getDouble(5)!!)
          // touchedAt is passed on as the raw nullable Double; only createdAt goes through a
          // converter in this branch.
          val touchedAt = row.getDouble(6)
          SelectAllForContents(
            id, name_, name, color, icon, createdAt, touchedAt
          )
        }
      }
      // Kind 3 reads fourteen columns: five identity columns, a required hidden flag, createdAt,
      // then seven nullable numbers from startedAt to maxAltitude.
      3 -> {
        run{
          val row = cursor as Cursor2
          val id = row.getString(0)!!
          val name_ = row.getString(1)!!
          val name = row.getString(2)!!
          val color = row.getString(3)
          val icon = row.getString(4)
          val hidden = row.getBoolean(5)!!
          val holder = schema.payload as TripleQueryHolder
          val createdAt = holder.queryA.toInstant(row.getDouble(6)!!)
          val startedAt = row.getDouble(7)
          val endedAt = row.getDouble(8)
          val activeDuration = row.getDouble(9)
          val distance = row.getDouble(10)
          val maxSpeed = row.getDouble(11)
          val avgSpeed = row.getDouble(12)
          val maxAltitude = row.getDouble(13)
          SelectListOfType(
            id, name_, name, color, icon, hidden, createdAt, startedAt, endedAt, activeDuration,
            distance, maxSpeed, avgSpeed, maxAltitude
          )
        }
      }
      else -> {
        // Any kind other than 0 to 3, negative values included, reads the same fourteen columns as
        // kind 3 but builds a CollectionFeatureRow.
        run{
          val row = cursor as Cursor2
          val id = row.getString(0)!!
          val name_ = row.getString(1)!!
          val name = row.getString(2)!!
          val color = row.getString(3)
          val icon = row.getString(4)
          val hidden = row.getBoolean(5)!!
          val holder = schema.payload as TripleQueryHolder
          val createdAt = holder.queryA.toInstant(row.getDouble(6)!!)
          val startedAt = row.getDouble(7)
          val endedAt = row.getDouble(8)
          val activeDuration = row.getDouble(9)
          val distance = row.getDouble(10)
          val maxSpeed = row.getDouble(11)
          val avgSpeed = row.getDouble(12)
          val maxAltitude = row.getDouble(13)
          CollectionFeatureRow(
            id, name_, name, color, icon, hidden, createdAt, startedAt, endedAt, activeDuration,
            distance, maxSpeed, avgSpeed, maxAltitude
          )
        }
      }

    }
  }


}
