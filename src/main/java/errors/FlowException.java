package errors;

/**
 * A broken Reactive Streams rule reported to the plugins' error handler (SubscriptionArbiter: more
 * produced than requested), as RxJava's ProtocolViolationException; kind is kept as the caller gives it.
 */
public final class FlowException extends IllegalStateException {
    public final int kind;

    public FlowException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
