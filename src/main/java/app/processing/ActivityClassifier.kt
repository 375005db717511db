package app.processing

/** The state of a back gesture that the back stack emits: app.back's InProgress and IdleState. */
abstract class ActivityClassifier
