/*
 * Holds one integer share as the top variant of ActivityColumns, mirroring BottomShare: equality
 * and hash depend only on share, and the text form starts with Top.
 */
package app.forecast;

import com.mapbox.common.b_2;

public final class TopShare implements ActivityColumns {
    public final int share;

    public TopShare(int share) {
        this.share = share;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof TopShare) && this.share == ((TopShare) obj).share;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.share);
    }

    @Override
    public final String toString() {
        return b_2.k("Top(share=", this.share, ")");
    }
}
