/*
 * Fills a SqlStatement with 26 consecutive parameters, indices 0 to 25, from the values captured
 * at construction. Members of converters.timeConverter turn the equipment value, the two instants,
 * the tags and the sport into bindable values. The sample list is serialized to bytes before it is
 * bound. Adding a column means shifting every later index.
 */
package app.db

import app.common.Tasks
import app.encoding.SampleEncoder
import app.cancel.OneArgFunction
import app.records.ActivityType2
import app.records.TimeOfDay
import app.sql.SqlStatement
import java.time.Instant
import kotlin.Unit

class ActivityStatement(
  startLongitude: Double,
  startLatitude: Double,
  startAltitude: Double,
  startElapsed: Long,
  converters: ActionQueries,
  equipment: TimeOfDay,
  name: String,
  distance: Double,
  averageSpeed: Double?,
  maxSpeed: Double,
  startInstant: Instant,
  ascent: Double,
  descent: Double,
  peakAltitude: Double,
  minAltitude: Double,
  maxAltitude: Double,
  endInstant: Instant,
  movingTime: Double,
  elapsedTime: Double,
  avgPace: Double,
  calories: Double,
  cadence: Double,
  tags: List<Any>?,
  sport: ActivityType2,
  samples: List<Any>,
  heightMin: Double,
  heightMax: Double,
) : OneArgFunction {
  val startLongitude: Double = startLongitude

  val startLatitude: Double = startLatitude

  val startAltitude: Double = startAltitude

  val startElapsed: Long = startElapsed

  val converters: ActionQueries = converters

  val equipment: TimeOfDay = equipment

  val name: String = name

  val distance: Double = distance

  val averageSpeed: Double? = averageSpeed

  val maxSpeed: Double = maxSpeed

  val startInstant: Instant = startInstant

  val ascent: Double = ascent

  val descent: Double = descent

  val peakAltitude: Double = peakAltitude

  val minAltitude: Double = minAltitude

  val maxAltitude: Double = maxAltitude

  val endInstant: Instant = endInstant

  val movingTime: Double = movingTime

  val elapsedTime: Double = elapsedTime

  val avgPace: Double = avgPace

  val calories: Double = calories

  val cadence: Double = cadence

  val tags: List<Any>? = tags

  val sport: ActivityType2 = sport

  val samples: List<Any> = samples

  val heightMin: Double = heightMin

  val heightMax: Double = heightMax

  override fun invoke(p1: Any?): Any? {
    val sqlStatement = p1 as SqlStatement
    sqlStatement.bindDouble(0, startLongitude)
    sqlStatement.bindDouble(1, startLatitude)
    sqlStatement.bindDouble(2, startAltitude)
    sqlStatement.bindLong(3, startElapsed)
    // equipment is a TimeOfDay but is stored as the string produced by the day converter.
    sqlStatement.bindString(4,
        (converters.timeConverter.day.convert(equipment))
    )
    sqlStatement.bindString(5, name)
    sqlStatement.bindDouble(6, distance)
    // averageSpeed is the only nullable double here and is passed straight to bindDouble as given.
    sqlStatement.bindDouble(7, averageSpeed)
    sqlStatement.bindDouble(8, maxSpeed)
    // startInstant goes through the version converter and endInstant through the store converter,
    // and both are bound as doubles.
    sqlStatement.bindDouble(9, converters.timeConverter.version.convert(startInstant))
    sqlStatement.bindDouble(10, ascent)
    sqlStatement.bindDouble(11, descent)
    sqlStatement.bindDouble(12, peakAltitude)
    sqlStatement.bindDouble(13, minAltitude)
    sqlStatement.bindDouble(14, maxAltitude)
    sqlStatement.bindDouble(15, converters.timeConverter.store.convert(endInstant))
    sqlStatement.bindDouble(16, movingTime)
    sqlStatement.bindDouble(17, elapsedTime)
    sqlStatement.bindDouble(18, avgPace)
    sqlStatement.bindDouble(19, calories)
    sqlStatement.bindDouble(20, cadence)
    sqlStatement.bindString(21,
        tags?.let { converters.timeConverter.graph.encodeValue(it) }
    )
    sqlStatement.bindString(22,
        (converters.timeConverter.destinations.convert(sport))
    )
    // The samples are serialized into a buffer; it is closed only when reading it fails.
    val buffer = SampleEncoder.toBuffer(samples)
    // Reads buffer.size bytes, which is the whole serialized buffer.
    val sampleBytes = try {
      buffer.readBytes(buffer.size)
    } catch (e: Throwable) {
      // Rethrows the original exception, and the finally runs Tasks.closeFinally with that
      // exception before it leaves.
      try {
        throw e
      } finally {
        Tasks.closeFinally(buffer, e)
      }
    }
    sqlStatement.bindBytes(23, sampleBytes)
    // The two height values go after the sample bytes, at 24 and 25.
    sqlStatement.bindDouble(24, heightMin)
    sqlStatement.bindDouble(25, heightMax)
    return Unit
  }
}
