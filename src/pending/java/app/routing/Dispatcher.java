/*
 * Turns each event into a constraint result through the matcher and pushes that result to the
 * sink.
 */
package app.routing;

import channels.Emitter;
import channels.EventSink;
import constraints.Constraint;
import constraints.ConstraintsNotMet;
import constraints.Rejected;

public final class Dispatcher {
    public final ActivityTypeInfo matcher;
    public final Emitter sink;

    public Dispatcher(ActivityTypeInfo matcher, Emitter sink) {
        this.matcher = matcher;
        this.sink = sink;
    }

    // Sends whether the new value leaves the constraint unmet, and why.
    public final void emit(Object event) {
        ActivityTypeInfo stateFn = matcher;
        // If isConstrained is true, the result carries the matcher's getReason(). Otherwise the
        // single shared Rejected instance is sent.
        Constraint next = stateFn.isConstrained(event)
                ? new ConstraintsNotMet(stateFn.getReason())
                : Rejected.INSTANCE;
        // The sink field is typed Emitter, so this cast throws ClassCastException if the sink is
        // not an EventSink.
        EventSink eventSink = (EventSink) sink;
        eventSink.send(next);
    }
}
