package app.maps.layers

/** Run once the first terrain pitch has been applied (kind 0): later pitch changes animate. */
class DelayedPitchTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        (target as AbstractMapStyleController).animatePitch = true
    }
}
