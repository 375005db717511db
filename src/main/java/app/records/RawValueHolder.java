/*
 * Lets enums expose a raw String or Integer through one Object-typed getter.
 */
package app.records;

public interface RawValueHolder {
    Object getRawValue();
}
