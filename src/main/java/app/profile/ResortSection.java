/*
 * Names the sections of a resort view, ties each one to a string resource for its title, and lets
 * isTrailOrLift pick out the two trail and lift sections.
 */
package app.profile;

import com.zalmetix.slopes.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum ResortSection {
    NEW_PAPER_MAPS(R.string.resort_section_new_paper_maps),
    RESORT_INFO(R.string.resort_section_resort_info),
    TRAIL_LIFT_DATA(R.string.resort_section_trail_lift_data),
    TRAIL_LIFT_STATUS(R.string.resort_section_trail_lift_status),
    PERMANENTLY_CLOSED(R.string.resort_section_permanently_closed);

    private static final EnumEntries<ResortSection> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ResortSectionCompanion Companion = new ResortSectionCompanion();
    /**
     * Holds a resource id from R.string, not text, so resolve it through a Context before showing
     * it.
     */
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

    public final boolean isTrailOrLift() {
        // True for exactly TRAIL_LIFT_DATA and TRAIL_LIFT_STATUS, so any further trail or lift
        // section has to be listed here as well.
        return this == TRAIL_LIFT_DATA || this == TRAIL_LIFT_STATUS;
    }
}
