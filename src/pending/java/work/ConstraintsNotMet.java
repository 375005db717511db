/*
 * A ContinentBounds state that carries an integer reason code. Two instances are equal exactly
 * when their codes match.
 */
package work;

import util.ExceptionUtils;

public final class ConstraintsNotMet extends ContinentBounds {

    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConstraintsNotMet)) return false;

        ConstraintsNotMet that = (ConstraintsNotMet) o;

        return reason == that.reason;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so reason 3 hashes to 3.
        return Integer.hashCode(reason);
    }

    @Override
    public final String toString() {
        return ExceptionUtils.appendAndClose(new StringBuilder("ConstraintsNotMet(reason="), reason, ')');
    }
}
