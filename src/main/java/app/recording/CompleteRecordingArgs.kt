/*
 * Parcelable fragment argument carrying the activity id; CompleteRecordingState builds its initial
 * state from it.
 */
package app.recording

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class CompleteRecordingArgs(val activityId: String) : Parcelable
