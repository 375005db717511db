package app.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum ResortSection {
    /**
     * Declaration order sets ordinals and entry order, with PERMANENTLY_CLOSED last.
     */
    NEW_PAPER_MAPS(2132018861),
    RESORT_INFO(2132018862),
    TRAIL_LIFT_DATA(2132018863),
    TRAIL_LIFT_STATUS(2132018864),
    PERMANENTLY_CLOSED(2132018860);

    private static final EnumEntries<ResortSection> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ResortSectionCompanion Companion = new ResortSectionCompanion();
    private final int title;

    ResortSection(int i) {
        this.title = i;
    }

    public static EnumEntries<ResortSection> getEntries() {
        return $ENTRIES;
    }

    public final int getTitle() {
        return this.title;
    }

    /**
     * True only for the two trail and lift sections.
     */
    public final boolean isTrailOrLift() {
        return this == TRAIL_LIFT_DATA || this == TRAIL_LIFT_STATUS;
    }
}
