/*
 * Singleton style value. Every DefaultStyle instance compares equal and returns one constant hash
 * code, which keeps equals and hashCode consistent. It prints as Default.
 */
package app.map;

import app.slopes.util.SlopesUtils;

public final class DefaultStyle extends SlopesUtils {
    public static final DefaultStyle INSTANCE = new DefaultStyle();

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof DefaultStyle) && true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 537932080;
    }

    @Override
    public final String toString() {
        return "Default";
    }
}
