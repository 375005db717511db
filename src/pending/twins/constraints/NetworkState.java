/*
 * Value holding four network flags; equals compares all four and hashCode mixes the same four, so
 * equal states always hash alike.
 */
package constraints;

import androidx.datastore.preferences.protobuf.HashUtils;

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
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkState)) {
            return false;
        }
        NetworkState that = (NetworkState) other;
        return isConnected == that.isConnected && isValidated == that.isValidated && isMetered == that.isMetered && isNotRoaming == that.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Starts from isConnected's Boolean hash (1231 for true, 1237 for false) times 31, folds
        // in isValidated and then isMetered through HashUtils.mixBoolean with factor 31, and adds
        // isNotRoaming's hash last.
        int h = Boolean.hashCode(this.isConnected) * 31;
        int h0 = HashUtils.mixBoolean(h, 31, this.isValidated);
        return Boolean.hashCode(this.isNotRoaming) + HashUtils.mixBoolean(h0, 31, this.isMetered);
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ')';
    }
}
