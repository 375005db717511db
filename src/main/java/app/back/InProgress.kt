/*
 * Classifier state holding the most recent navigation event; two instances are equal exactly when
 * their events are equal.
 */
package app.back

import app.processing.ActivityClassifier

public class InProgress(
    public val latestEvent: NavigationEvent,
) : ActivityClassifier() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as InProgress
        // Only latestEvent is compared, which matches hashCode deriving its value from the same
        // event.
        return latestEvent == other.latestEvent
    }

    // The direction of this state is always -1.
    override fun hashCode(): Int = latestEvent.hashCode() - 31

    override fun toString(): String = "InProgress(latestEvent=$latestEvent, direction=-1)"
}
