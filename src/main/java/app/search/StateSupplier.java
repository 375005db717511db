/*
 * Supplies a fresh SearchStateHolder, with null state, on every get call.
 */
package app.search;

import di.provider.Provider;

public final class StateSupplier implements Provider {
    @Override
    public final Object get() {
        return new SearchStateHolder();
    }
}
