package app.model2

import android.os.Parcelable
import java.time.Instant

/** A logbook period as a popup shows it (a season or a year): its label, e.g. "2023|24". */
abstract class TripState : Parcelable {
    abstract fun getLabel(): String
}

/**
 * The period a highlights review covers (a season or a year): the stat range and friends it
 * compares, the tracking source, and the key, label and title shown for it.
 */
abstract class DurationType : Parcelable {
    abstract val statStart: Instant
    abstract val statEnd: Instant
    abstract val friendIds: List<String>
    abstract val trackingSource: String

    abstract fun getTitle(): String

    abstract fun getLabel(): String

    abstract fun getTypeKey(): String
}
