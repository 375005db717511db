package callbacks

/** A block posted to run later (on a Handler); [run] calls it. */
class DelayedRunnable(private val block: () -> Unit) : Runnable {
    override fun run() = block()
}
