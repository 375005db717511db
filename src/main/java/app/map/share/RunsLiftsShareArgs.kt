/*
 * Parcelable arguments carrying the ShareScope, DAY or OVERVIEW, that the runs-lifts share card
 * renders.
 */
package app.map.share

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RunsLiftsShareArgs(val type: RunsLiftsShareCardFragment.ShareScope) : Parcelable
