// Stand-in for Google Play services Fitness data types (com.google.android.gms.fitness.data:
// DataType, Field, Value, DataPoint, DataSet, Bucket; play-services-fitness is not served).
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class Field private constructor(val name: String, val format: Int) {
    companion object {
        const val FORMAT_INT32 = 1
        const val FORMAT_FLOAT = 2
        @JvmField val FIELD_BPM = Field("bpm", FORMAT_FLOAT)
        @JvmField val FIELD_WEIGHT = Field("weight", FORMAT_FLOAT)
        @JvmField val FIELD_CALORIES = Field("calories", FORMAT_FLOAT)
    }
    override fun toString() = name
}

class DataType private constructor(val name: String, val readScope: String, val writeScope: String, vararg fields: Field) {
    val fields: List<Field> = fields.toList()

    companion object {
        private const val SCOPE = "https://www.googleapis.com/auth/fitness."
        @JvmField val TYPE_CALORIES_EXPENDED = DataType("com.google.calories.expended", SCOPE + "activity.read", SCOPE + "activity.write", Field.FIELD_CALORIES)
        @JvmField val TYPE_HEART_RATE_BPM = DataType("com.google.heart_rate.bpm", SCOPE + "heart_rate.read", SCOPE + "heart_rate.write", Field.FIELD_BPM)
        @JvmField val TYPE_WEIGHT = DataType("com.google.weight", SCOPE + "body.read", SCOPE + "body.write", Field.FIELD_WEIGHT)
    }
    override fun toString() = name
}

class Value internal constructor(private val number: Float) {
    fun asFloat(): Float = number
    /**
     * asInt truncates the stored float here, unlike Google Fit, where asInt throws
     * IllegalStateException on a value that is not in int format.
     */
    fun asInt(): Int = number.toInt()
}

class DataPoint internal constructor(
    val dataType: DataType,
    private val startNanos: Long,
    private val endNanos: Long,
    private val values: Map<Field, Float>,
) {
    fun getValue(field: Field): Value = Value(values[field] ?: throw IllegalArgumentException("$field is not a field of $dataType"))
    fun getTimestamp(unit: TimeUnit): Long = unit.convert(endNanos, TimeUnit.NANOSECONDS)
    fun getStartTime(unit: TimeUnit): Long = unit.convert(startNanos, TimeUnit.NANOSECONDS)
    fun getEndTime(unit: TimeUnit): Long = unit.convert(endNanos, TimeUnit.NANOSECONDS)
}

class DataSet internal constructor(val dataType: DataType, val dataPoints: List<DataPoint>)

class Bucket internal constructor(val activity: String, private val dataSets: List<DataSet>) {
    fun getDataSet(dataType: DataType): DataSet? = dataSets.firstOrNull { it.dataType == dataType }
}
