/*
 * Map marker kinds, each bound to a drawable resource id that getIcon returns; TRAIL and TRAILHEAD
 * share the same drawable. getEntries returns a list built once from values(), in declaration
 * order.
 */
package app.map;


import com.zalmetix.slopes.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MapIcon {
    DROPPED_PIN(R.drawable.pin),
    TRAIL(R.drawable.trail_dark),
    TRAILHEAD(R.drawable.trail_dark),
    HUT(R.drawable.home),
    PEAK(R.drawable.mountain),
    PARKING(R.drawable.parking),
    WATER(R.drawable.water),
    PARK(R.drawable.park),
    PLACE(R.drawable.identicon);

    private static final EnumEntries<MapIcon> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int icon;

    MapIcon(int i) {
        this.icon = i;
    }

    public static EnumEntries<MapIcon> getEntries() {
        return $ENTRIES;
    }

    public final int getIcon() {
        return this.icon;
    }
}
