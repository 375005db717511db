/*
 * Holds a timeline piece: its kind and its length in seconds.
 */
package app.recording3

data class TimelineSpan(
    val kind: MultipleResults,
    val seconds: Int
) {
    fun withSeconds(seconds: Int): TimelineSpan = copy(seconds = seconds)
}
