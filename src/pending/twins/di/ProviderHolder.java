/*
 * Provider that returns the one object it was built with; get computes nothing and always returns
 * that same reference.
 */
package di;

import lazy.Lazy;

public final class ProviderHolder implements Provider, Lazy {
    public final Object instance;

    /**
     * The constructor itself accepts null, and only the static of method rejects it.
     */
    public ProviderHolder(Object obj) {
        this.instance = obj;
    }

    public static ProviderHolder of(Object obj) {
        if (obj != null) {
            return new ProviderHolder(obj);
        }
        throw new NullPointerException("instance cannot be null");
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
