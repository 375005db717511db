package app.map;

import app.ui.base.CoreUtils;

import com.zalmetix.slopes.R;

import entries.Collection2;

/**
 * Each entry holds a drawable resource id. TRAIL and TRAILHEAD share one icon.
 */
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

    /**
     * Built once from values(), so it keeps declaration order.
     */
    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());
    private final int icon;

    MapIcon(int i) {
        this.icon = i;
    }

    public static Collection2 getEntries() {
        return $ENTRIES;
    }

    public final int getIcon() {
        return this.icon;
    }
}
