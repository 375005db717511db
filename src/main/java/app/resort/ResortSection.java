package app.resort;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Resort detail sections, each carrying a string resource id used as its title.
 */
public enum ResortSection {
    NEW_PAPER_MAPS(2132018729),
    RESORT_INFO(2132018730),
    TRAIL_LIFT_DATA(2132018732),
    TRAIL_LIFT_STATUS(2132018733),
    PERMANENTLY_CLOSED(2132018726);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final TitleCompanion Companion = new TitleCompanion();
    private final int title;

    ResortSection(int title) {
        this.title = title;
    }

    public static EnumEntries<ResortSection> getEntries() {
        return $ENTRIES;
    }

    public final int getTitle() {
        return this.title;
    }

    /**
     * True only for the two trail or lift sections.
     */
    public final boolean isTrailOrLift() {
        return this == TRAIL_LIFT_DATA || this == TRAIL_LIFT_STATUS;
    }
}
