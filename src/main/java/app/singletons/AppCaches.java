/*
 * The static initializer passes a SingletonLoader to G7.b_2.f for indices 3, 0, 1 and 2, in that
 * order, and keeps the Scheduler results for 0 and 1.
 */
package app.singletons;

import io.reactivex.Scheduler;

import Ta.v_2;

public abstract class AppCaches {
    public static final Scheduler primaryCache;

    public static final Scheduler secondaryCache;

    static {
        G7.b_2.f(new SingletonLoader(3));
        primaryCache = G7.b_2.f(new SingletonLoader(0));
        secondaryCache = G7.b_2.f(new SingletonLoader(1));
        int segmentCount = v_2.c;
        G7.b_2.f(new SingletonLoader(2));
    }
}
