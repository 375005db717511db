/*
 * Orders location log files newest first by passing the two files' creation times to the nullable
 * comparison in swapped order.
 */
package app.altitude;

import java.util.Comparator;

import app.recording.reprocess.LocationLogFile;

import app.util.AppUtilsKt;

import app.util2.GeoUtils;

public final class DescendingComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return GeoUtils.compareNullable(AppUtilsKt.getFileCreationTime(((LocationLogFile) obj2).file), AppUtilsKt.getFileCreationTime(((LocationLogFile) obj).file));
    }
}
