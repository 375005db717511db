/*
 * Parcelable wrapper around one key string, so it can travel in a Bundle.
 */
package app.event2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventOverviewArgs(val key: String) : Parcelable
