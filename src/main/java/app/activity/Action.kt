package app.activity

/**
 * A section of an activity's timeline (a run, a lift, a climb or an empty stretch): the id of its
 * action (null for an empty stretch) and its bounds in seconds from the activity's start. Each kind
 * overrides one of copy() and duplicate(); the other gives the same new instance.
 */
abstract class Action : TimeSpan() {
    abstract val actionId: Long?
    abstract val startSecond: Long
    abstract val endSecond: Long

    /** The same section as a new instance. */
    open fun duplicate(): TimeSpan = copy()

    override fun copy(): TimeSpan = duplicate()

    // The bounds in seconds, as their readers take them (compare runs matches them with
    // epoch seconds, the timeline views turn the duration into minutes with 60 a minute).
    override fun getStartMillis(): Long = startSecond

    override fun getEndMillis(): Long = endSecond

    /** A section has no paused time of its own. */
    override fun getPausedMillis(): Long? = null
}

/** Where an empty stretch lies in the timeline (the same enum as the current timeline items'). */
typealias Position = com.zalmetix.slopes.data.TimelineItem.Empty.Position

/** An empty stretch of the timeline. */
typealias EmptyAction = Empty
