/*
 * Immutable snapshot of four network flags: connected, validated, metered and not roaming. Two
 * snapshots are equal only when all four flags match, and toString lists the flags in declaration
 * order.
 */
package work;

import androidx.fragment.app.t_2;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NetworkState)) return false;

        NetworkState that = (NetworkState) o;

        // Flags are compared in declaration order, and the first mismatch returns false.
        if (isConnected != that.isConnected) return false;
        if (isValidated != that.isValidated) return false;
        if (isMetered != that.isMetered) return false;
        return isNotRoaming == that.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        int r = t_2.g(t_2.g(Boolean.hashCode(isConnected) * 31, 31, isValidated), 31, isMetered);
        // The last flag is added after the others are combined, so true adds 1231 to r.
        return Boolean.hashCode(isNotRoaming) + r;
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + isConnected + ", " +
                "isValidated=" + isValidated + ", isMetered=" + isMetered + ", " +
                "isNotRoaming=" + isNotRoaming + ')';
    }
}
