/*
 * Supplies one shared instance, created at class load, of a subclass adding no members.
 */
package app.model;

import com.google.android.gms.internal.measurement.D1_2;

public final class DefaultInstance extends D1_2 {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
