/*
 * Exposes two constant LocalDate values marking where an event period starts and ends.
 */
package app.event2;

public abstract class EventDates {
    public static final java.time.LocalDate eventStart = java.time.LocalDate.of(2026, 11, 23);
    public static final java.time.LocalDate eventEnd = java.time.LocalDate.of(2027, 2, 2);
}
