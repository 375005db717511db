package app.activity

/** Runs one event service request for the event [key], chosen by [kind]. */
private class EventServiceCall(
    private val kind: Int,
    private val host: ActivityKey,
    private val key: String,
) {
    /**
     * Any kind outside 0 to 3 calls participants, so an unknown kind never fails.
     */
    suspend fun run(): Any? =
        when (kind) {
            0 -> host.eventService.get(key)
            1 -> host.eventService.getPublic(key)
            2 -> host.eventService.leaderboard(key)
            3 -> host.eventService.leave(key)
            else -> host.eventService.participants(key)
        }
}
