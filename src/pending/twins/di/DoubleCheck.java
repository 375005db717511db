/*
 * Memoizing provider: get calls the wrapped Provider on first use and caches its result, using
 * double-checked locking on a volatile field. Later calls return the cached object without taking
 * the lock. The static provider method wraps a Provider only if it is not already a DoubleCheck.
 */
package di;

import lazy.Lazy;

public final class DoubleCheck implements LazyProvider, Lazy {
    /**
     * A private sentinel that no provider can return, so even a null result counts as cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = DoubleCheck.UNINITIALIZED;
    public volatile Provider factory;

    public DoubleCheck(Provider provider) {
        this.factory = provider;
    }

    public static LazyProvider provider(Provider provider) {
        // An existing DoubleCheck is returned as it is, so caching is never layered twice.
        if ((Object) provider instanceof DoubleCheck) {
            return provider;
        }
        return new DoubleCheck(provider);
    }

    @Override
    public final Object get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj2) {
                    obj = this.factory.get();
                    Object obj3 = this.instance;
                    // If factory.get re-entered get on this thread and cached a different object,
                    // there would be two results; an identical result is tolerated.
                    if (obj3 != obj2 && obj3 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.instance = obj;
                    // Clearing the factory after caching drops the reference to it; later calls
                    // never reach it, because instance is no longer the sentinel.
                    this.factory = null;
                }
            }
        }
        return obj;
    }
}
