package app.bridge2;

/**
 * Value wrapper whose presence flag is kept apart from the value, so a present null can be told
 * from an absent one.
 */
public abstract class OptionalValue {
    public final boolean present;
    public final Object value;

    public OptionalValue(Object obj, boolean present) {
        this.present = present;
        this.value = obj;
    }

    public Object getValue() {
        return this.value;
    }
}
