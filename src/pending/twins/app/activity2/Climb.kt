package app.activity2

import kotlinx.parcelize.Parcelize

/**
 * A climb on the activity timeline.
 *
 * @param actionId    is the id of the recorded action.
 * @param startSecond is the start of the timeline segment in epoch seconds.
 * @param endSecond   is the end of the timeline segment in epoch seconds.
 * @param number      is the number of the climb on the timeline.
 * @param avgSpeed    is the average speed.
 * @param topSpeed    is the maximum speed.
 * @param ascent      is the climbed height.
 * @param maxAltitude is the highest altitude.
 * @param distance    is the covered distance.
 */
@Parcelize
public data class Climb(
    override val actionId: Long,
    override val startSecond: Long,
    override val endSecond: Long,
    public val number: Int,
    public val avgSpeed: Double,
    public val topSpeed: Double,
    public val ascent: Double,
    public val maxAltitude: Double,
    public val distance: Double,
) : TimelineItem() {
    /**
     * The copy is shallow; the fields are primitives, so nothing is shared.
     */
    override fun copyItem(): TimelineItem = copy()

    /**
     * Only the segment times change. The number and statistics stay the same, so moving a climb on
     * the timeline does not renumber it.
     */
    override fun withTimes(startSecond: Long, endSecond: Long): TimelineItem =
        copy(startSecond = startSecond, endSecond = endSecond)
}
