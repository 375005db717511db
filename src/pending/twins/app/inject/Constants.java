/*
 * Keeps one static JsonFactory instance, created when the class loads, for shared use.
 */
package app.inject;

public abstract class Constants {
    public static final JsonFactory SHARED = new JsonFactory();
}
