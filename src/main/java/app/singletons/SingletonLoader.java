/*
 * A Callable that returns one holder's static instance chosen by index: 0 primary, 1 secondary, 2
 * late, and any other index the early holder.
 */
package app.singletons;

import java.util.concurrent.Callable;

public final class SingletonLoader implements Callable {
    public final int index;

    public SingletonLoader(int index) {
        this.index = index;
    }

    @Override
    public final Object call() {
        // Each call reads an existing static field, so repeated calls with the same index return
        // the same object.
        return switch (index) {
            case 0 -> PrimaryInstanceHolder.instance;
            case 1 -> SecondaryInstanceHolder.instance;
            case 2 -> LateInstanceHolder.instance;
            default -> EarlyInstanceHolder.instance;
        };
    }
}
