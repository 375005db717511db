/*
 * Resort failure with no message whose toString is WrongGeneration; a shared instance is provided,
 * and instances compare by type alone.
 */
package app.navigation;

public final class WrongGenerationException extends ResortException {

    public static final  WrongGenerationException instance = new  WrongGenerationException(null);

    /**
     * Equality by type only keeps the fixed hash constant below consistent with equals.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof  WrongGenerationException;
    }

    public final int hashCode() {
        return -1676240680;
    }

    public final String toString() {
        return "WrongGeneration";
    }
    public WrongGenerationException(String str) {
        super(str);
    }
}
