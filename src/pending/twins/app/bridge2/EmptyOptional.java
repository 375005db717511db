/*
 * Concrete OptionalValue whose shared EMPTY instance holds null and reports not present.
 */
package app.bridge2;

public final class EmptyOptional extends OptionalValue {
    public static final EmptyOptional EMPTY = new EmptyOptional(null, false);

    public EmptyOptional(Object obj, boolean present) {
        super(obj, present);
    }
}
