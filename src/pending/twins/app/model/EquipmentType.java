/*
 * Lists equipment kinds with int raw values and maps each to a JSON string by ordinal. Raw values
 * run -1 to 7 and jump to 50 for BIKE, so they differ from ordinals.
 */
package app.model;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EquipmentType implements RawValueHolder {
    UNKNOWN(-1),
    OTHER(0),
    SKIS(1),
    SNOWBOARD(2),
    SPLITBOARD(3),
    TELEMARK(4),
    MONOSKI(5),
    SITSKI(6),
    SNOWBIKE(7),
    BIKE(50);

    private static final EnumEntries<EquipmentType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final EquipmentTypeCompanion Companion = new EquipmentTypeCompanion();
    private final int rawValue;

    EquipmentType(int rawValue) {
        this.rawValue = rawValue;
    }

    @Override // app.model.RawValueHolder
    public Integer getRawValue() {
        return Integer.valueOf(this.rawValue);
    }

    public static EnumEntries<EquipmentType> getEntries() {
        return $ENTRIES;
    }

    // Cases are ordinals.
    public final String getJsonStringValue() {
        // Ordinals follow declaration order, so UNKNOWN is 0, OTHER 1 and SKIS 2, giving ski;
        // reordering constants without renumbering these cases changes every result.
        switch (ordinal()) {
            case 1:
                return "other";
            case 2:
                return "ski";
            case 3:
                return "snowboard";
            case 4:
                return "splitboard";
            case 5:
                return "telemark";
            case 6:
                return "monoski";
            case 7:
                return "sitski";
            case 8:
                return "snowbike";
            case 9:
                return "bike";
            case 0:
                return "unknown";
            default:
                // Unreachable for the ten declared constants; a newly added one without a case
                // throws here.
                throw new NoWhenBranchMatchedException();
        }
    }
}
