package app.healthconnect

import android.app.ActivityOptions
import android.app.job.JobScheduler
import android.content.Intent
import android.credentials.GetCredentialException
import android.credentials.GetCredentialResponse
import android.graphics.Rect
import android.health.connect.HealthConnectException
import android.health.connect.LocalTimeRangeFilter
import android.health.connect.TimeInstantRangeFilter
import android.health.connect.TimeRangeFilter
import android.health.connect.datatypes.AggregationType
import android.health.connect.datatypes.DataOrigin
import android.health.connect.datatypes.Device
import android.health.connect.datatypes.Metadata
import android.health.connect.datatypes.units.Energy
import android.health.connect.datatypes.units.Length
import android.health.connect.datatypes.units.Mass
import android.health.connect.datatypes.units.Power
import android.health.connect.datatypes.units.Temperature
import android.health.connect.datatypes.units.Velocity
import android.os.RemoteException
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import app.units2.Volume
import app.units2.DateRangeQuery
import app.units2.HighlightsState
import app.units2.Speed
import app.units2.EnergyUnit
import app.units2.Energy2
import app.units2.Duration2
import app.units2.TemperatureUnit

import app.codes.CodeTables
import codes.PlatformTypes

import aggregation.AggregationTables

import metrics.AggregationKey

import credentials.CredentialResponse

import credentialerrors.GetCredentialFailure

import credentialutil.CredentialExceptionFactory

import credentialdata.CredentialFactory

import java.io.IOException

import timerange.TimeRange

/** Reads the credential exception stored in [intent], or `null` when there is none. */
fun getCredentialExceptionFrom(intent: Intent): GetCredentialFailure? =
    intent.getSerializableExtra(
        "android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION",
        GetCredentialException::class.java
    )?.let {
        // Only the message and type of the platform exception are carried into the failure.
        CredentialExceptionFactory.createGetFailure(it.message, it.type)
    }

/** Reads the credential response stored in [intent], or `null` when there is none. */
fun getCredentialResponseFrom(intent: Intent): CredentialResponse? =
    intent.getParcelableExtra(
        "android.service.credentials.extra.GET_CREDENTIAL_RESPONSE",
        GetCredentialResponse::class.java
    )
        ?.credential
        ?.let { CredentialResponse(CredentialFactory.createFrom(it.data, it.type)) }

/**
 * Returns the scheduler scoped to the namespace that WorkManager's system job scheduler uses, so
 * the jobs seen through it are kept apart from the default namespace.
 */
fun JobScheduler.getWorkJobScheduler(): JobScheduler =
    forNamespace("androidx.work.systemjobscheduler")


fun getScrollInDirectionAction(): AccessibilityNodeInfo.AccessibilityAction =
    AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION

/**
 * A member with the same signature wins over this extension, so the call goes to the platform
 * method and does not come back here. The same holds for getBoundsInWindow, getContainerTitle and
 * setLineHeight below.
 */
fun VelocityTracker.getAxisVelocity(axis: Int): Float = getAxisVelocity(axis)

fun AccessibilityNodeInfo.getBoundsInWindow(outBounds: Rect) {
    getBoundsInWindow(outBounds)
}

fun AccessibilityNodeInfo.getContainerTitle(): CharSequence? = getContainerTitle()

/**
 * Returns the scaled limit for the given input device, axis and source, in pixels per second.
 */
fun ViewConfiguration.getMaximumFlingVelocity(
    inputDeviceId: Int,
    axis: Int,
    source: Int
): Int = getScaledMaximumFlingVelocity(inputDeviceId, axis, source)

fun ViewConfiguration.getMinimumFlingVelocity(
    inputDeviceId: Int,
    axis: Int,
    source: Int
): Int = getScaledMinimumFlingVelocity(inputDeviceId, axis, source)

fun AccessibilityNodeInfo.isDataSensitive(): Boolean = isAccessibilityDataSensitive

fun TextView.setLineHeight(unit: Int, lineHeight: Float) {
    setLineHeight(unit, lineHeight)
}

/**
 * Stops the launched activity from learning the identity of the app that started it.
 */
fun ActivityOptions.disableShareIdentity() {
    setShareIdentityEnabled(false)
}

/**
 * The tables are tried in this order and the first one that holds the key wins, so a key listed in
 * several tables gets the earliest match. A key found in none of them throws
 * IllegalArgumentException naming its value().
 */
fun AggregationKey.toAggregationType(): AggregationType<*> {
    return PlatformTypes.asAggregationType((AggregationTables.AGGREGATE_TYPE_FOR_AVG as Map<*, *>)[this])
        ?: PlatformTypes.asAggregationType((AggregationTables.AGGREGATE_TYPE_FOR_MAX as Map<*, *>)[this])
        ?: PlatformTypes.asAggregationType((AggregationTables.AGGREGATE_TYPE_FOR_MIN as Map<*, *>)[this])
        ?: PlatformTypes.asAggregationType((AggregationTables.AGGREGATE_TYPE_FOR_SUM as Map<*, *>)[this])
        ?: PlatformTypes.asAggregationType((AggregationTables.AGGREGATE_TYPE_FOR_TIME_SPENT_IN_BED as Map<*, *>)[this])
        ?: PlatformTypes.asAggregationType((AggregationTables.AGGREGATE_TYPE_FOR_TIME_SPENT_ASLEEP as Map<*, *>)[this])
        ?: PlatformTypes.asAggregationType((AggregationTables.AGGREGATE_TYPE_FOR_NUTRITION as Map<*, *>)[this])
        ?: PlatformTypes.asAggregationType((AggregationTables.AGGREGATE_TYPE_FOR_BASAL_METABOLIC_RATE as Map<*, *>)[this])
        ?: PlatformTypes.asAggregationType(AggregationTables.AGGREGATE_TYPE_FOR_LEAN_BODY_MASS[this])
        ?: PlatformTypes.asAggregationType(AggregationTables.AGGREGATE_TYPE_FOR_BODY_FAT[this])
        ?: PlatformTypes.asAggregationType(AggregationTables.AGGREGATE_TYPE_FOR_SPEED[this])
        ?: PlatformTypes.asAggregationType(AggregationTables.AGGREGATE_TYPE_FOR_POWER[this])
        ?: throw IllegalArgumentException("Unsupported aggregation type ${this.value()}")
}

/** Converts [HealthConnectException] to an appropriate [Exception] based on its error code. */
fun HealthConnectException.toException(): Exception {
    // Codes not listed here become IllegalStateException. Every branch except RemoteException
    // keeps this exception as the cause.
    return when (errorCode) {
        3 -> IllegalArgumentException(this)
        4 -> IOException(this)
        5 -> SecurityException(this)
        // RemoteException is built from the message alone, so the original exception is not
        // attached.
        6 -> RemoteException(message)
        else -> IllegalStateException(this)
    }
}

/** Returns this [Energy] as [Energy2], or `null` when its calories equal [Double.MIN_VALUE]. */
fun Energy.toNonZeroEnergy(): Energy2? = takeIf { inCalories != Double.MIN_VALUE }?.toEnergyRecord()

/** Returns this [Mass] as [Volume], or `null` when its grams equal [Double.MIN_VALUE]. */
fun Mass.toNonZeroMass(): Volume? = if (inGrams != Double.MIN_VALUE) Volume.grams(inGrams) else null


/**
 * Only the package name is carried over.
 */
fun metadata.DataOrigin.toDataOrigin(): DataOrigin =
    DataOrigin.Builder().setPackageName(packageName).build()

/**
 * Converts [Energy2] to the Health Connect's [Energy] representation.
 *
 * @return [Energy] object constructed from the original instance.
 */
fun Energy2.toEnergy(): Energy = Energy.fromCalories(inCalories())

/**
 * Converts [Duration2] to the Health Connect's [Length] representation.
 *
 * @return [Length] object constructed from the original instance.
 */
fun Duration2.toLength(): Length = Length.fromMeters(inMeters())

/**
 * Converts [Volume] to the Health Connect's [Mass] representation.
 *
 * @return [Mass] object constructed from the original instance.
 */
fun Volume.toMass(): Mass = Mass.fromGrams(inGrams())

fun metadata.Metadata.toMetadata(): Metadata {
    val builder =
        Metadata.Builder()
    // The device is set only when it is present. Its manufacturer and model stay unset when they
    // are null.
    device?.let { device ->
        builder.setDevice(
            Device.Builder()
                .setType(device.type)
                .also { b -> device.manufacturer?.let(b::setManufacturer) }
                .also { b -> device.model?.let(b::setModel) }
                .build()
        )
    }
    builder.setLastModifiedTime(lastModifiedTime)
    builder.setId(id)
    builder.setDataOrigin(dataOrigin.toDataOrigin())
    builder.setClientRecordId(clientRecordId)
    builder.setClientRecordVersion(clientRecordVersion)
    // A recording method missing from the table becomes RECORDING_METHOD_UNKNOWN rather than
    // failing.
    builder.setRecordingMethod(
        (CodeTables.for_table as Map<*, *>)[recordingMethod] as Int?
            ?: Metadata.RECORDING_METHOD_UNKNOWN
    )
    return builder.build()
}

/**
 * Converts [HighlightsState] to the Health Connect's [Power] representation.
 *
 * @return [Power] object constructed from the original instance.
 */
fun HighlightsState.toPower(): Power = Power.fromWatts(inWatts())

/**
 * Converts [DateRangeQuery] to the Health Connect's [Temperature] representation.
 *
 * @return [Temperature] object constructed from the original instance.
 */
fun DateRangeQuery.toTemperature(): Temperature = Temperature.fromCelsius(inCelsius())

fun TimeRange.toTimeRangeFilter(): TimeRangeFilter {
    // With no local time the filter spans the instants from start to end. Otherwise it starts at
    // localTime and its end is left open.
    val localTime = this.localTime
    val filter: Any =
        if (localTime == null) {
            TimeInstantRangeFilter.Builder()
                .setStartTime(start)
                .setEndTime(end)
                .build()
        } else {
            LocalTimeRangeFilter.Builder()
                .setStartTime(localTime)
                .setEndTime(null)
                .build()
        }
    // filter is typed Any, so it is converted back to TimeRangeFilter here.
    return PlatformTypes.asTimeRangeFilter(filter)
}

/**
 * Converts [Speed] to the Health Connect's [Velocity] representation.
 *
 * @return [Velocity] object constructed from the original instance.
 */
fun Speed.toVelocity(): Velocity = Velocity.fromMetersPerSecond(inMetersPerSecond())

/**
 * The value is stored in calories.
 */
fun Energy.toEnergyRecord(): Energy2 = Energy2(inCalories, EnergyUnit.CALORIES)


/**
 * A device equal to a default-built Device counts as absent and maps to null. Codes missing from
 * FROM_TABLE_5 or FROM_TABLE_4 map to 0.
 */
fun Metadata.toRecordMetadata(): metadata.Metadata {
    return metadata.Metadata(
        id = id,
        dataOrigin = metadata.DataOrigin(dataOrigin.packageName),
        lastModifiedTime = lastModifiedTime,
        clientRecordId = clientRecordId,
        clientRecordVersion = clientRecordVersion,
        recordingMethod = (CodeTables.FROM_TABLE_5[recordingMethod] as Int?) ?: 0,
        device = if (device == Device.Builder().build()) null
        else metadata.Device(
            manufacturer = device.manufacturer,
            type = (CodeTables.FROM_TABLE_4[device.type] as Int?) ?: 0,
            model = device.model
        )
    )
}

/**
 * Converts the Health Connect's [Temperature] to a [DateRangeQuery] in Celsius.
 *
 * @return [DateRangeQuery] object constructed from the original instance.
 */
fun Temperature.toTemperatureData(): DateRangeQuery =
    DateRangeQuery(inCelsius, TemperatureUnit.CELSIUS)
