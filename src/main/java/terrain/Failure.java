/*
 * Failed LoadResult carrying an IOException; two failures are equal when their errors are equal,
 * and a null error makes equals and hashCode throw.
 */
package terrain;

import java.io.IOException;

public final class Failure implements LoadResult {
    public final IOException error;

    public Failure(IOException iOException) {
        this.error = iOException;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Failure) && this.error.equals(((Failure) obj).error);
        }
        return true;
    }

    public final int hashCode() {
        return this.error.hashCode();
    }

    public final String toString() {
        return "Failed(error=" + this.error + ")";
    }
}
