package progress

/** A value shown in an event's progress section (app.event.Goal: the value toward one goal). */
abstract class EventProgress
