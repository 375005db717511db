/*
 * Stateless AppUtils subclass exposing one shared INSTANCE.
 */
package app.records;


public final class ClearedState extends AppUtils {
    public static final ClearedState INSTANCE = new ClearedState();
}
