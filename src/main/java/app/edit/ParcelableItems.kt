package app.edit

import android.os.Parcelable
import app.activity.TimeSpan

/**
 * Parcelable base of the timeline edits; each edit keeps the items the timeline held before it.
 */
abstract class ParcelableItems : Parcelable {
    abstract val previousItems: List<TimeSpan>
}
