/*
 * Singleton classifier state for idle, shared through IDLE and printed as Idle().
 */
package app.back;

import classify.ActivityClassifier;

public final class IdleState extends ActivityClassifier {
    public static final IdleState IDLE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
