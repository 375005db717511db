package app.billing2

/**
 * Posts one queued result back onto a target; mode picks the kind of target and payload, so target
 * and payload must match the mode or the casts throw. Modes 1 and 2, which no file builds, wait in
 * ResultRunnable.2.kt.
 */
class ResultRunnable(
    val target: Any,
    val index: Int,
    val mode: Int,
    val payload: Any,
) : Runnable {
    override fun run() {
         when (mode) {
             0 -> {
                 val host = target as BillingHelper
                 val fragHost = host.formatter as FragmentHost
                 fragHost.dispatch(index, payload)
             }
         }
    }
}
