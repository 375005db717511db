package app.resort.model

import java.time.LocalTime

/**
 * Live status of one lift, trail or gate, as decoded from the resort's live status payload.
 */
sealed class FeatureStatus {
    /**
     * Open, open until a time, groomed, on hold, scheduled and both partial states count as open.
     * Closed, warning and unknown do not.
     */
    fun isOpen(): Boolean =
        this is FeatureStatusOpen || this is FeatureStatusOpenUntil || this === FeatureStatusGroomed ||
            this === FeatureStatusHold || this is FeatureStatusScheduled || this is Partial || this is PartialCorrected
}

typealias FeatureStatus2 = FeatureStatus
typealias LiftStatus = FeatureStatus
typealias TrailStatus = FeatureStatus
typealias GateStatus = FeatureStatus

/** The status used where no live data is known. */
val DefaultFeatureStatus: FeatureStatus get() = FeatureStatusUnknown

object FeatureStatusOpen : FeatureStatus() {
    /** Plain open carries no closing time. */
    val time: LocalTime? get() = null

    override fun toString() = "FeatureStatusOpen"
}

data class FeatureStatusOpenUntil(val time: LocalTime?) : FeatureStatus()

object FeatureStatusClosed : FeatureStatus() {
    override fun toString() = "FeatureStatusClosed"
}

data class FeatureStatusScheduled(val time: LocalTime?) : FeatureStatus()

object FeatureStatusGroomed : FeatureStatus() {
    override fun toString() = "FeatureStatusGroomed"
}

object FeatureStatusHold : FeatureStatus() {
    /** The payload may give a hold a time; a hold shows no time, so it is one state. */
    operator fun invoke(time: LocalTime?): FeatureStatusHold = this

    override fun toString() = "FeatureStatusHold"
}

object FeatureStatusWarning : FeatureStatus() {
    override fun toString() = "FeatureStatusWarning"
}

object FeatureStatusUnknown : FeatureStatus() {
    override fun toString() = "FeatureStatusUnknown"
}
