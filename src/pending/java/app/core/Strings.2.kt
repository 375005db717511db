package app.core

import android.health.connect.datatypes.AggregationType
import app.util.Durations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import metrics.MetricKey
import records.TimedRecord
import values.DisplayValue
import java.time.Duration
import java.time.Instant
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.SpreadBuilder

// Parked from Strings.kt (members of the app.core.Strings companion): R8-merged helpers no file
// calls, whose types (records.TimedRecord, values.DisplayValue, metrics.MetricKey,
// json.JsonAdapter/JsonWriter, app.util.Durations) have no file. A caller that needs one moves it
// back into the companion with its import.
        @JvmStatic
        fun durationToEnd(record: TimedRecord, start: Instant, expression: String): Double {
            // Negative when the record ends before start.
            val duration = Duration.between(start, record.endTime())
            Intrinsics.checkNotNullExpressionValue(duration, expression)
            return Durations.asDouble(duration)
        }

        @JvmStatic
        fun concatValue(prefix: String, value: DisplayValue?): String =
            StringBuilder(prefix).append(value).toString()

        @JvmStatic
        fun writeValueThenName(value: Double, adapter: JsonAdapter, writer: JsonWriter, name: String) {
            adapter.toJson(writer, value)
            writer.name(name)
        }

        @JvmStatic
        fun addAggregation(key: MetricKey, type: AggregationType<*>, builder: SpreadBuilder) {
            builder.add(Pair(key, type))
        }
