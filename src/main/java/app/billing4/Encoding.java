/*
 * Value type wrapping a non-null encoding name. Two instances are equal exactly when their names
 * are equal.
 */
package app.billing4;

import androidx.datastore.preferences.protobuf.e0_2;

import java.util.Objects;

public final class Encoding {
    public final String name;

    public Encoding(String str) {
        // Rejecting null here lets equals and hashCode dereference name without further checks.
        Objects.requireNonNull(str, "name is null");
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    @Override
    public final int hashCode() {
        // XOR with the constant 1000003 keeps equal names at equal hashes, as equals requires.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Encoding{name=\"");
        return e0_2.s(this.name, "\"}", sb);
    }
}
