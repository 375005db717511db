package app.timeline

import app.activity.Climb
import app.activity.Run
import app.activity.TimeSpan

/** The parts of a timeline that a run carousel pages through. */
object TimelineItems {
    /** The runs and climbs of [items], in timeline order (lifts and empty stretches left out). */
    fun spans(items: List<TimeSpan>): List<TimeSpan> = items.filter { it is Run || it is Climb }
}
