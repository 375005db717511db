/*
 * Stateless PassStatus subclass exposing one shared INSTANCE.
 */
package app.records;

public final class DisabledState extends PassStatus {
    public static final DisabledState INSTANCE = new DisabledState();
}
