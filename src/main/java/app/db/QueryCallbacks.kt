/*
 * Packs many small callbacks into one function object, chosen by the integer kind. Kinds that
 * receive a listener call it with a table name: "season", "trip", "userCollection" or
 * "userCollectionFeature". Kinds 3 to 5 join an object's fields into a pipe-separated string.
 * Kinds 13 to 15, 21 and 26 read column 0 of a cursor.
 */
package app.db

import app.cash.sqldelight.db.SqlCursor
import app.records.TripDestination
import app.slopes.util.SlopesUtils
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMap

/**
 * Query notification, value encoding and single-column row callbacks, selected by [kind].
 */
internal class QueryCallbacks(
  private val kind: Int,
) : (Any?) -> Any {

  /**
   * Casts to function types are unchecked because of erasure, so passing the wrong argument for a
   * kind fails only when it is used.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any = when (kind) {
    0 -> {
      p1 as (String) -> Unit
      p1.invoke("season")
    }

    1 -> {
      p1 as (String) -> Unit
      p1.invoke("season")
    }

    2 -> {
      p1 as (String) -> Unit
      p1.invoke("season")
    }

    3 -> {
      // Produces "rawValue|value", with the condition's raw value before the pipe and the number
      // after it.
      p1 as SnowConditionValue
      "${p1.snowCondition.rawValue}|${p1.value}"
    }

    4 -> {
      p1 as TrailMap
      "${p1.identifier}|${p1.thumbUrl}|${p1.url}"
    }

    5 -> {
      // Null latitude, longitude, start or end become empty fields so every field keeps its
      // position. For example, resort "r1" with nothing else set gives "r1||||". Start and end
      // pass through SlopesUtils.toEpochSecondsDouble.
      p1 as TripDestination
      "${p1.resortId}|${p1.latitude ?: ""}|${p1.longitude ?: ""}|${p1.start?.let(SlopesUtils::toEpochSecondsDouble) ?: ""}|${p1.end?.let(SlopesUtils::toEpochSecondsDouble) ?: ""}"
    }

    6 -> {
      p1 as (String) -> Unit
      p1.invoke("trip")
    }

    7 -> {
      p1 as (String) -> Unit
      p1.invoke("trip")
    }

    8 -> {
      p1 as (String) -> Unit
      p1.invoke("trip")
    }

    9 -> {
      p1 as (String) -> Unit
      p1.invoke("trip")
    }

    10 -> {
      p1 as (String) -> Unit
      p1.invoke("trip")
    }

    11 -> {
      p1 as (String) -> Unit
      p1.invoke("trip")
    }

    12 -> {
      p1 as (String) -> Unit
      p1.invoke("trip")
    }

    13 -> {
      p1 as SqlCursor
      // The !! throws NullPointerException if column 0 holds SQL NULL, as do the other cursor
      // kinds here.
      p1.getBoolean(0)!!
    }

    14 -> {
      p1 as SqlCursor
      p1.getBoolean(0)!!
    }

    15 -> {
      p1 as SqlCursor
      p1.getLong(0)!!
    }

    16 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollectionFeature")
    }

    17 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollection")
    }

    18 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollectionFeature")
    }

    19 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollectionFeature")
    }

    20 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollection")
    }

    21 -> {
      p1 as SqlCursor
      p1.getBoolean(0)!!
    }

    22 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollection")
    }

    23 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollection")
    }

    24 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollection")
    }

    25 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollection")
    }

    26 -> {
      p1 as SqlCursor
      p1.getString(0)!!
    }

    27 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollectionFeature")
    }

    28 -> {
      p1 as (String) -> Unit
      p1.invoke("userCollection")
    }

    else -> {
      // Every kind not matched above, including negative values and values past 28, notifies
      // "userCollection".
      p1 as (String) -> Unit
      p1.invoke("userCollection")
    }
  }
}
