/*
 * Value object that carries one integer share as a ShareSide. Two instances are equal only when
 * both are TopShare with the same share.
 */
package app.snow.forecast;

import app.strings.ToStringHelper;

public final class TopShare implements ShareSide {
    public final int share;

    public TopShare(int share) {
        this.share = share;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        else if(!(other instanceof TopShare)) {
            return false;
        }
        else {
            return this.share == ((TopShare)other).share;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is the share itself, so it collides with a BottomShare of the same share;
        // equals still keeps the two apart.
        return Integer.hashCode(share);
    }

    @Override
    public final String toString() {
        return ToStringHelper.join("Top(share=", this.share, ")");
    }
}
