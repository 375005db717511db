/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.library;

public final class ReservedHolder {
}
