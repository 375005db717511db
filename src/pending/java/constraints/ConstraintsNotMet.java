/*
 * Constraint variant carrying an integer reason; two instances are equal exactly when their
 * reasons match, and the hash is Integer.hashCode of the reason, which is the int itself.
 */
package constraints;

import app.core.Strings;

public final class ConstraintsNotMet extends Constraint {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConstraintsNotMet)) {
            return false;
        }
        ConstraintsNotMet that = (ConstraintsNotMet) other;
        return reason == that.reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(reason);
    }

    @Override
    public final String toString() {
        // Text comes from Strings.appendIntChar given the prefixed builder, the reason and a
        // closing parenthesis.
        return Strings.appendIntChar(new StringBuilder("ConstraintsNotMet(reason="), reason, ')');
    }
}
