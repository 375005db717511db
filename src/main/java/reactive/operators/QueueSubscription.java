/*
 * Single-value subscription that delivers one item and then completes. Delivery happens either
 * directly through onNext or, in fused mode, by the subscriber polling the item once. The
 * AtomicInteger value holds the states listed in the class comment. emit and request race toward
 * the "has request and has value" state, and whichever side gets there sends the item. clear, poll
 * and isEmpty serve only the fused path.
 */
package reactive.operators;

import flow.FlowSubscriber;
import fuseable.FusedQueue;
import streams.Subscription;

import java.util.concurrent.atomic.AtomicInteger;

/*
 * States: 0 no request/no value, 1 no request/has value, 2 has request/no value,
 * 3 has request/has value, 4 cancelled, 8 fused empty, 16 fused ready, 32 fused consumed.
 */
public abstract class QueueSubscription extends AtomicInteger implements FusedQueue, Subscription {
    public final FlowSubscriber downstream;
    public Object item;

    public QueueSubscription(FlowSubscriber downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void clear() {
        // Marks the fused value as consumed, so later poll calls return null and isEmpty returns
        // true.
        lazySet(32);
        this.item = null;
    }

    public void deliver(Object obj) {
        emit(obj);
    }

    public final void emit(Object obj) {
        int i = get();
        while (true) {
            FlowSubscriber subscriber = this.downstream;
            // Fused mode: the value is stored for poll and marked ready, and onNext signals the
            // subscriber to poll. Completion follows unless the subscription was cancelled in
            // between.
            if (i == 8) {
                this.item = obj;
                lazySet(16);
                subscriber.onNext(obj);
                if (get() != 4) {
                    subscriber.onComplete();
                }
                return;
            } else if ((i & -3) == 0) {
                if (i == 2) {
                    lazySet(3);
                    subscriber.onNext(obj);
                    if (get() != 4) {
                        subscriber.onComplete();
                    }
                    return;
                } else {
                    this.item = obj;
                    // With no request yet, the value is parked in state 1. A failed CAS means
                    // request or cancel changed the state first, so the loop rereads it.
                    if (compareAndSet(0, 1)) {
                        return;
                    }
                    i = get();
                    if (i == 4) {
                        this.item = null;
                        return;
                    }
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        if (get() != 16) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        if (get() != 16) {
            return null;
        }
        lazySet(32);
        Object obj = this.item;
        this.item = null;
        return obj;
    }

    @Override
    public final void request(long j) {
        if (EmptySubscription.validateRequest(j)) {
            do {
                int i = get();
                // (i & -2) != 0 for any state other than 0 or 1. Repeated requests, cancellation
                // and fused states therefore do nothing here.
                if ((i & -2) != 0) {
                    return;
                }
                if (i == 1) {
                    if (compareAndSet(1, 3)) {
                        Object obj = this.item;
                        if (obj != null) {
                            this.item = null;
                            FlowSubscriber subscriber = this.downstream;
                            subscriber.onNext(obj);
                            if (get() != 4) {
                                subscriber.onComplete();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
            } while (!compareAndSet(0, 2));
        }
    }
}
