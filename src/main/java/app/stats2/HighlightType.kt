package app.stats2

import android.os.Parcelable
import java.time.Instant

/**
 * The period a highlights review covers ([YearHighlights] or [SeasonHighlights]): the stat range
 * and friends it compares, the tracking source, and the key, id and title shown for it.
 */
sealed class HighlightType : Parcelable {
    abstract val typeKey: String
    abstract val statStart: Instant
    abstract val statEnd: Instant
    abstract val friendIds: List<String>
    abstract val trackingSource: String

    abstract fun formatId(): String

    abstract fun formatTitle(): String
}

/** The highlights sheet's argument: the period it reviews. */
typealias HighlightsType = HighlightType
