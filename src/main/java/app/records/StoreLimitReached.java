/*
 * Store exception with a shared LIMIT_REACHED instance created with a null message. All instances
 * are equal by type and print as "StoreLimitReached" whatever their message.
 */
package app.records;

public final class StoreLimitReached extends StoreException {
    public static final StoreLimitReached LIMIT_REACHED = new StoreLimitReached(null);

    public StoreLimitReached(String message) {
        super(message);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof StoreLimitReached;
    }

    @Override
    public final int hashCode() {
        return -2100305003;
    }

    @Override
    public final String toString() {
        return "StoreLimitReached";
    }
}
