/*
 * Declares a final class with no fields or methods.
 */
package app.resort;

public final class EmptyHolder {
}
