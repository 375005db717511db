/*
 * Value object that carries one integer share as a ShareSide. Two instances are equal only when
 * both are BottomShare with the same share.
 */
package app.snow.forecast;

import app.strings.ToStringHelper;

public final class BottomShare implements ShareSide {
    public final int share;

    public BottomShare(int share) {
        this.share = share;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        else if(!(other instanceof BottomShare)) {
            return false;
        }
        else {
            return this.share == ((BottomShare)other).share;
        }
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the share unchanged, so a BottomShare and a TopShare with the
        // same share hash alike but never compare equal.
        return Integer.hashCode(share);
    }

    @Override
    public final String toString() {
        return ToStringHelper.join("Bottom(share=", this.share, ")");
    }
}
