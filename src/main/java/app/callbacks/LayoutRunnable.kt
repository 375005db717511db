// A runnable posted on a laid-out view of the resort search sheet; kind 20 scrolls the sheet's
// strip back to its start (as the strip's bind does, app.animation.DispatchRunnable kind 17).
package app.callbacks

import app.animation.DispatchRunnable

class LayoutRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            20 -> DispatchRunnable(17, target).run()
            else -> throw IllegalArgumentException("LayoutRunnable has no kind $kind")
        }
    }
}
