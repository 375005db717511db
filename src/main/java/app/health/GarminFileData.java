/*
 * Value holder that pairs a data list with a list of times to ignore and compares by content.
 * equals and hashCode both read the two lists, so both must be non-null.
 */
package app.health;

import java.util.ArrayList;

public final class GarminFileData {
    public final ArrayList data;
    public final ArrayList timesToIgnore;

    public GarminFileData(ArrayList arrayList, ArrayList arrayList2) {
        this.data = arrayList;
        this.timesToIgnore = arrayList2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GarminFileData)) {
            return false;
        }
        GarminFileData garminFileData = (GarminFileData) obj;
        return this.data.equals(garminFileData.data) && this.timesToIgnore.equals(garminFileData.timesToIgnore);
    }

    public final int hashCode() {
        // Computes 31 times the data hash plus the timesToIgnore hash; for example, hashes 2 and 5
        // give 67.
        return this.timesToIgnore.hashCode() + (this.data.hashCode() * 31);
    }

    public final String toString() {
        return "GarminFileData(data=" + this.data + ", timesToIgnore=" + this.timesToIgnore + ")";
    }
}
