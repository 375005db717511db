/*
 * Maps a zero-based index onto a StatType in a fixed order: days, total vertical, max daily
 * vertical, runs, time on runs, total distance, max daily distance, top speed.
 */
package app.ixdaria;

import app.stats2.StatType;

public final class ShareCardMapper {
    public static StatType fromIndex(int i) {
        switch (i) {
            case 0:
                return StatType.DAYS;
            case 1:
                return StatType.TOTAL_VERTICAL;
            case 2:
                return StatType.MAX_DAILY_VERTICAL;
            case 3:
                return StatType.RUNS;
            case 4:
                return StatType.TIME_ON_RUNS;
            case 5:
                return StatType.TOTAL_DISTANCE;
            case 6:
                return StatType.MAX_DAILY_DISTANCE;
            case 7:
                return StatType.TOP_SPEED;
            // Only 0 through 7 are valid; any other index, including a negative one, throws
            // IndexOutOfBoundsException.
            default:
                throw new IndexOutOfBoundsException();
        }
    }
}
