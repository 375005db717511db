/*
 * Holds one integer share as the bottom variant of ActivityColumns, with value equality: two
 * instances are equal exactly when their share values match, and the hash comes from share alone.
 */
package app.forecast;

import com.mapbox.common.b_2;

public final class BottomShare implements ActivityColumns {
    public final int share;

    public BottomShare(int share) {
        this.share = share;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BottomShare) && this.share == ((BottomShare) obj).share;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.share);
    }

    @Override
    public final String toString() {
        return b_2.k("Bottom(share=", this.share, ")");
    }
}
