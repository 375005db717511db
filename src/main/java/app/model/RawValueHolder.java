/*
 * Implementers expose a raw value, narrowing the Object return to String or Integer.
 */
package app.model;

public interface RawValueHolder {
    Object getRawValue();
}
