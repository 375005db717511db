/*
 * Stateless PassStatus subclass exposing one shared INSTANCE.
 */
package app.records;

public final class UnspecifiedState extends PassStatus {
    public static final UnspecifiedState INSTANCE = new UnspecifiedState();
}
