package app.library;

import com.zalmetix.slopes.R;

/**
 * Each type carries a raw string and a drawable icon resource.
 */
public enum LibraryItemType {
    ROUTE("route", R.drawable.ic_round_map_24),
    PLACE("place", R.drawable.ic_map_marker_round),
    AREA("area", R.drawable.ic_area);
    
    /**
     * Built from values(), so it follows declaration order: ROUTE, PLACE, AREA.
     */
    private static final yb.a_2 ENTRIES = o4.k_2.a(values());
    public static final KindLookup Companion = new KindLookup();

    /** The companion's lookup, for Kotlin callers that name it on the type: null when no raw value matches. */
    public static LibraryItemType findByRaw(String raw) {
        return KindLookup.Companion.findByRaw(raw);
    }
    private final int icon;
    private final String raw;

    private LibraryItemType(String str, int i) {
        this.raw = str;
        this.icon = i;
    }

    public static yb.a_2 getEntries() {
        return ENTRIES;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getRaw() {
        return this.raw;
    }
}
