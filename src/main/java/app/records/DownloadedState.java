/*
 * Map state holding a downloaded storage size. Two instances are equal exactly when their sizes
 * match, and the hash and text come from that size alone.
 */
package app.records;

import app.view.ValueHelpers;

public final class DownloadedState extends MapState {
    public final long storageSize;

    public DownloadedState(long storageSize) {
        this.storageSize = storageSize;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other ||
               (other instanceof DownloadedState && this.storageSize == ((DownloadedState) other).storageSize);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(storageSize);
    }

    @Override
    public final String toString() {
        // Passes the size, the label prefix and the closing parenthesis to
        // ValueHelpers.concatLongStrings.
        return ValueHelpers.concatLongStrings(storageSize, "Downloaded(storageSize=", ")");
    }
}
