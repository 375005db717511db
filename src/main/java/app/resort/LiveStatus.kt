package app.resort

/**
 * A lift's or trail's live status. Open statuses ([isOpen]) are drawn open; a partly open trail
 * ([StatusPartial], [StatusPartialRange]) gives the open fractions of its length.
 */
sealed class LiveStatus {
    open fun isOpen(): Boolean = false
}

object StatusOpen : LiveStatus() {
    override fun isOpen() = true
}

object StatusOpenLimited : LiveStatus() {
    override fun isOpen() = true
}

object StatusOpening : LiveStatus() {
    override fun isOpen() = true
}

object StatusClosed : LiveStatus()

object StatusClosedForDay : LiveStatus()

object StatusScheduled : LiveStatus()

object StatusHold : LiveStatus()

data class StatusPartial(val start: Double?, val end: Double?) : LiveStatus() {
    override fun isOpen() = true
}

data class StatusPartialRange(val start: Double?, val end: Double?) : LiveStatus() {
    override fun isOpen() = true
}
