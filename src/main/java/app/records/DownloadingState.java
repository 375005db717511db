/*
 * Map state carrying an int progress value. Equality and hash depend only on progress, so two
 * states built with 40 compare equal.
 */
package app.records;

import com.mapbox.common.b_2;

public final class DownloadingState extends MapState {
    public final int progress;

    public DownloadingState(int progress) {
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object other) {
        // An instance of any other MapState subclass, including DownloadedState, is never equal to
        // this one.
        return this == other ||
               (other instanceof DownloadingState && this.progress == ((DownloadingState) other).progress);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(progress);
    }

    @Override
    public final String toString() {
        return b_2.k("Downloading(progress=", progress, ")");
    }
}
