/*
 * Names threads made by an underlying ThreadFactory using one of three schemes, picked by the kind
 * each constructor sets. Every constructor stores the underlying factory in payload and the
 * scheme's state in delegate. newThread casts delegate back to the type its kind expects. Kinds 0
 * and 2 add a per-factory counter that advances once per thread. Kind 1 gives every thread the
 * same supplied name and wraps its task in a PrioritizedRunnable.
 */
package app.billing;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.concurrent.PrioritizedRunnable;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Holds an AtomicInteger for kind 0, the name String for kind 1 and an AtomicLong for kind 2;
     * the casts in newThread throw ClassCastException if this disagrees with kind.
     */
    public final Serializable delegate;
    public final int kind;
    public final ThreadFactory payload;

    /**
     * Kind 2 uses token's current value, so a token at 5 yields HealthData-HealthDataSdkService-5
     * and is left at 6.
     */
    public NamedThreadFactory(ThreadFactory delegate, java.util.concurrent.atomic.AtomicLong token) {
        this.kind = 2;
        this.payload = delegate;
        this.delegate = token;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread newThread;
        switch (this.kind) {
            case 0:
                AtomicInteger atomicInteger = (AtomicInteger) this.delegate;
                newThread = this.payload.newThread(runnable);
                // getAndIncrement reads before it advances, and the counter starts at 1, so the
                // first two threads are PlayBillingLibrary-1 and PlayBillingLibrary-2.
                newThread.setName("PlayBillingLibrary-" + atomicInteger.getAndIncrement());
                return newThread;
            case 1:
                // The task is wrapped before it reaches the underlying factory, and every thread
                // of a kind-1 factory gets the same name.
                newThread = this.payload.newThread(new PrioritizedRunnable(runnable, 1));
                newThread.setName((String) this.delegate);
                return newThread;
            default:
                newThread = this.payload.newThread(runnable);
                // Throws NullPointerException if the underlying factory returns null, before any
                // naming is done.
                Objects.requireNonNull(newThread);
                AtomicLong atomicLong = (AtomicLong) this.delegate;
                Objects.requireNonNull(atomicLong);
                StringBuilder sb = new StringBuilder();
                sb.append("HealthData-HealthDataSdkService");
                sb.append('-');
                sb.append(atomicLong.getAndIncrement());
                String sb2 = sb.toString();
                Locale locale = Locale.ROOT;
                newThread.setName(sb2);
                return newThread;
        }
    }

    public NamedThreadFactory(String str) {
        this.kind = 1;
        this.payload = Executors.defaultThreadFactory();
        this.delegate = str;
    }

    public NamedThreadFactory(ActivityTypeInfo activityTypeInfo) {
        this.kind = 0;
        this.payload = Executors.defaultThreadFactory();
        this.delegate = new AtomicInteger(1);
    }
}
