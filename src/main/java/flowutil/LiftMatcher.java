package flowutil;

import io.reactivex.rxjava3.internal.util.BackpressureHelper;

import java.util.concurrent.atomic.AtomicLong;

/** RxJava's request arithmetic under the name SubscriptionArbiter uses (BackpressureHelper). */
public final class LiftMatcher {
    private LiftMatcher() {
    }

    /** a + b, capped at Long.MAX_VALUE (unbounded). */
    public static long addCapped(long a, long b) {
        return BackpressureHelper.addCap(a, b);
    }

    /** Adds n to the requested amount atomically, capped at Long.MAX_VALUE; returns the amount before. */
    public static long addRequested(AtomicLong requested, long n) {
        return BackpressureHelper.add(requested, n);
    }
}
