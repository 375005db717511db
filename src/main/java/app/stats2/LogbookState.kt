package app.stats2

import android.os.Parcelable

/** The period a highlights review covers (a [Year] or a [Season]), with the label shown for it. */
abstract class LogbookState : Parcelable {
    abstract fun formatLabel(): String
}
