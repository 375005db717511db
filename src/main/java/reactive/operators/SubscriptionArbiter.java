/*
 * Arbitrates a switchable upstream subscription. It keeps a running outstanding-request count and,
 * when a new upstream arrives, requests that whole amount from it. The AtomicInteger is a
 * work-in-progress counter. A caller that cannot take it leaves its update in the pending atomics.
 * The thread that does hold the counter folds those updates in through drainLoop.
 */
package reactive.operators;

import app.slopes.util.ActivityUtils;

import errors.FlowException;
import flowutil.LiftMatcher;
import streams.Subscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscriptionArbiter extends AtomicInteger implements Subscription {
    public volatile boolean cancelled;
    /**
     * Set once the requested total reaches Long.MAX_VALUE (unbounded). Later requests are then
     * ignored.
     */
    public boolean done;
    public final AtomicReference<Subscription> pendingSubscription = new AtomicReference<>();
    public final AtomicLong pendingRequested = new AtomicLong();
    public final AtomicLong pendingProduced = new AtomicLong();
    public Subscription upstream;
    public long requested;

    public final void drain() {
        // Only the caller that moves the counter up from 0 runs the loop. Others only add a missed
        // round for that loop to repeat.
        if (getAndIncrement() != 0) {
            return;
        }
        drainLoop();
    }

    @Override
    public final void cancel() {
        if (!this.cancelled) {
            this.cancelled = true;
            drain();
        }
    }

    public final void drainLoop() {
        int missed = 1;
        long toRequest = 0L;
        Subscription requestTarget = null;
        do {
            // Reads first and swaps only when non-null, which avoids a write in the common empty
            // case.
            Subscription next = this.pendingSubscription.get();
            if (next != null) {
                next = this.pendingSubscription.getAndSet(null);
            }
            long missedRequested = this.pendingRequested.get();
            if (missedRequested != 0L) {
                missedRequested = this.pendingRequested.getAndSet(0L);
            }
            long missedProduced = this.pendingProduced.get();
            if (missedProduced != 0L) {
                missedProduced = this.pendingProduced.getAndSet(0L);
            }
            Subscription current = this.upstream;
            // After cancel, both the active subscription and any newly arrived one are cancelled
            // instead of asked for items.
            if (this.cancelled) {
                if (current != null) {
                    current.cancel();
                    this.upstream = null;
                }
                if (next != null) {
                    next.cancel();
                }
            } else {
                // Example: requested 10, plus 5 more requested, minus 3 produced gives 12. A
                // result below zero is reported and clamped to 0. Long.MAX_VALUE means unbounded
                // and is never decremented.
                long j = this.requested;
                if (j != Long.MAX_VALUE) {
                    j = LiftMatcher.addCapped(j, missedRequested);
                    if (j != Long.MAX_VALUE) {
                        j -= missedProduced;
                        if (j < 0L) {
                            ActivityUtils.reportUndeliverable(new FlowException(com.google.android.libraries.places.internal.a_2.h(j,
                                    "More produced than requested: "), 0));
                            j = 0L;
                        }
                    }
                    this.requested = j;
                }
                // A new upstream is asked for the whole outstanding amount. An unchanged upstream
                // is asked only for the newly requested amount.
                if (next != null) {
                    this.upstream = next;
                    if (j != 0L) {
                        toRequest = LiftMatcher.addCapped(toRequest, j);
                        requestTarget = next;
                    }
                } else if (current != null && missedRequested != 0L) {
                    toRequest = LiftMatcher.addCapped(toRequest, missedRequested);
                    requestTarget = current;
                }
            }
            missed = addAndGet(-missed);
        } while (missed != 0);
        // The combined amount goes to the last chosen target once, after all missed rounds are
        // folded in.
        if (toRequest != 0L) {
            requestTarget.request(toRequest);
        }
    }

    @Override
    public final void request(long j) {
        if (EmptySubscription.validateRequest(j) && !this.done) {
            int i = get();
            // Fast path: with no drain in progress, requested is updated directly and j is
            // forwarded to the current upstream. Work that other threads added meanwhile is
            // applied by drainLoop first.
            if (i == 0 && compareAndSet(0, 1)) {
                long j2 = this.requested;
                if (j2 != Long.MAX_VALUE) {
                    j2 = LiftMatcher.addCapped(j2, j);
                    this.requested = j2;
                    if (j2 == Long.MAX_VALUE) {
                        this.done = true;
                    }
                }
                Subscription subscription = this.upstream;
                if (decrementAndGet() != 0) {
                    drainLoop();
                }
                if (subscription != null) {
                    subscription.request(j);
                    return;
                }
                return;
            }
            // Contended path: records the amount for the draining thread to apply.
            LiftMatcher.addRequested(this.pendingRequested, j);
            drain();
        }
    }
}
