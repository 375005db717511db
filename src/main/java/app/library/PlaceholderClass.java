/*
 * Empty final class with no fields or methods.
 */
package app.library;

public final class PlaceholderClass {
}
