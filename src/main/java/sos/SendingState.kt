package sos

import java.time.Instant

/** Sending, with the last failure if any and the time of the next retry. */
data class SendingState(
    val failure: SendFailure?,
    val retryAt: Instant?,
) : SosPhase {
    /**
     * Either field may be null; the string shows null for them.
     */
    override fun toString(): String = "Sending(failure=$failure, retryAt=$retryAt)"
}
