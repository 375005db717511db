/*
 * Models the final SOS phase, carrying why the session ended.
 */
package sos

/** Session has ended. */
data class EndedState(
    val reason: SessionEndReason,
) : SosPhase {
    /**
     * Shortens the name, printing e.g. Ended(reason=OTHER_DEVICE).
     */
    override fun toString(): String = "Ended(reason=$reason)"
}
