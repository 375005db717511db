package classify;

/** The back-gesture state base under the name IdleState extends; the same base as InProgress's. */
public abstract class ActivityClassifier extends app.processing.ActivityClassifier {
}
