package app.stats2

import android.os.Parcelable

/** The period a highlights review covers (a [Year] or a [Season]), with the label shown for it. */
sealed class LogbookState : Parcelable {
    abstract fun formatLabel(): String

    fun label(): String = formatLabel()
}

/** The highlights popup offers the review of a [Year] or a [Season]. */
typealias HighlightsPopupType = LogbookState
