/*
 * Singleton FlingAction whose only override reports the name "javaClass"; use the shared instance.
 */
package app.bridge2;

public final class JavaPlatformKey extends FlingAction {
    public static final JavaPlatformKey instance = new JavaPlatformKey();

    @Override
    public final String getName() {
        return "javaClass";
    }
}
