/*
 * Declares an empty final class with no fields or methods, so nothing here runs.
 */
package app.codes;

public final class Placeholder {
}
