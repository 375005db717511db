/*
 * Lists five resort page sections, each tied to a string resource for its title. It also exposes
 * the entries list and a check for the two trail-and-lift sections.
 */
package app.resort;

import com.zalmetix.slopes.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResortSection {
    NEW_PAPER_MAPS(R.string.resort_section_title_new_paper_maps),
    RESORT_INFO(R.string.resort_section_title_resort_info),
    TRAIL_LIFT_DATA(R.string.resort_section_title_trail_lift_data),
    TRAIL_LIFT_STATUS(R.string.resort_section_title_trail_lift_status),
    PERMANENTLY_CLOSED(R.string.resort_section_title_permanently_closed);

    /**
     * Built once from values() when the enum class initializes, so getEntries returns the same
     * list on every call.
     */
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
     * True only for TRAIL_LIFT_DATA and TRAIL_LIFT_STATUS; the other three sections return false.
     */
    public final boolean isTrailOrLift() {
        return this == TRAIL_LIFT_DATA || this == TRAIL_LIFT_STATUS;
    }
}
