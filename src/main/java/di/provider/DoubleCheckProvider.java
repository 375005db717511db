/*
 * Wraps a Supplier so that its result is computed once and cached, using double-checked locking on
 * volatile fields; the delegate is dropped once a value is stored. of() avoids wrapping an
 * existing instance twice, and get() takes the lock only while the cache still holds
 * UNINITIALIZED.
 */
package di.provider;

import Ca.a_2;

public final class DoubleCheckProvider implements Provider, a_2 {

    public static final Object UNINITIALIZED = new Object();

    public volatile Object cachedValue;

    public volatile Supplier delegate;

    public DoubleCheckProvider(Supplier delegate) {
        this.cachedValue = UNINITIALIZED;
        this.delegate = delegate;
    }

    /**
     * An existing DoubleCheckProvider is returned unchanged, so wrapping twice adds no second lock
     * or cache.
     */
    public static Supplier of(Provider provider) {
        if (!(provider instanceof DoubleCheckProvider)) {
            return new DoubleCheckProvider(provider);
        }
        return provider;
    }

    @Override
    public final Object get() {
        Object cached = this.cachedValue;
        Object uninit = UNINITIALIZED;
        if (cached == uninit) {
            synchronized (this) {
                cached = this.cachedValue;
                if (cached == uninit) {
                    Supplier d = this.delegate;
                    cached = d.get();
                    // A reentrant get() made from inside d.get() on the same thread may already
                    // have stored a value; the same value is accepted, and a different one means a
                    // dependency cycle.
                    Object old = this.cachedValue;
                    if (old != uninit && old != cached) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + old + " & " + cached + ". This is likely due to a circular dependency.");
                    }
                    this.cachedValue = cached;
                    // Clearing the delegate releases it; no later call reaches it, because
                    // cachedValue is already set.
                    this.delegate = null;
                }
            }
        }
        return cached;
    }
}
