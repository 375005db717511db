/*
 * Parcelable fragment args holding a nullable resort id for both upsell states.
 */
package ui.premium.recording

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecordingResortArgs(
    val resortId: String?
) : Parcelable
