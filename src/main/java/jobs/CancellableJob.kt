package jobs

/** A running job that its waiter can cancel (terrain.CancelHandler cancels it when the waiting coroutine is cancelled). */
interface CancellableJob {
    fun cancel()
}
