/*
 * Resort failure with no message, offered as a shared instance and compared by type alone.
 */
package app.navigation;

public final class UnsupportedException  extends ResortException {

    public static final UnsupportedException instance = new UnsupportedException(null);

    /**
     * Any UnsupportedException equals any other whatever its message, which is why hashCode can
     * return a fixed constant.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof UnsupportedException ;
    }

    public final int hashCode() {
        return -46510616;
    }

    public final String toString() {
        return "Unsupported";
    }
    public UnsupportedException(String str) {
        super(str);
    }
}
