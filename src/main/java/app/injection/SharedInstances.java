/*
 * One MoshiProvider, created at class initialization, reached statically.
 */
package app.injection;

public abstract class SharedInstances {
    public static final MoshiProvider instance = new MoshiProvider();
}
