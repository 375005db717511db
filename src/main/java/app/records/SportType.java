/*
 * Sport kinds with integer raw codes, each mapped to the equipment types it allows, a default
 * equipment type and a JSON string. Snow sports use codes 1 to 6, cycling uses 50 and 51, OTHER is
 * 0 and UNKNOWN is -1. Two fixed lists group the winter and summer sports, and both include OTHER.
 */
package app.records;

import app.ui.base.CoreUtils;
import collections.CollectionSorter;
import collections.ListFactory;
import collections.SingleListFactory;
import enums.Collection2;
import errors.InvalidSourceException;
import java.util.List;

public enum SportType implements RawValueHolder {
    UNKNOWN(-1),
    OTHER(0),

    SNOW_DOWNHILL(1),
    SNOW_BACKCOUNTRY(2),
    SNOW_XC(3),
    SNOW_CAT(4),
    SNOW_SHOE(5),
    SNOW_DOGSLED(6),

    CYCLE_DOWNHILL(50),
    CYCLE(51);


    private final int rawValue;


    /**
     * Every constant has a case, so the default throw is reached only if a constant is added
     * without one. Each list returned is non-empty.
     */
    public final List<SportType2> getAllowedEquipmentTypes() {
        switch (this) {
            case SNOW_DOWNHILL:
                return ListFactory.listOf(new SportType2[]{
                        SportType2.SKIS, SportType2.SNOWBOARD, SportType2.TELEMARK,
                        SportType2.MONOSKI, SportType2.SITSKI, SportType2.SNOWBIKE, SportType2.OTHER
                });
            // Backcountry and cat skiing share one list, which adds SPLITBOARD.
            case SNOW_BACKCOUNTRY:
            case SNOW_CAT:
                return ListFactory.listOf(new SportType2[]{
                        SportType2.SKIS, SportType2.SNOWBOARD, SportType2.SPLITBOARD, SportType2.OTHER
                });
            case SNOW_XC:
                return SingleListFactory.listOf(SportType2.SKIS);
            case SNOW_SHOE:
            case SNOW_DOGSLED:
                return SingleListFactory.listOf(SportType2.OTHER);
            case CYCLE:
            case CYCLE_DOWNHILL:
                return ListFactory.listOf(new SportType2[]{
                        SportType2.BIKE, SportType2.OTHER
                });
            case UNKNOWN:
            case OTHER:
                return SingleListFactory.listOf(SportType2.OTHER);
            default:
                throw new InvalidSourceException(15);
        }
    }

    /**
     * Takes the first allowed type, so list order decides the default: SNOW_DOWNHILL gives SKIS,
     * CYCLE gives BIKE and SNOW_SHOE gives OTHER. UNKNOWN comes back only if the list is empty.
     */
    public final SportType2 getDefaultEquipmentType() {
        SportType2 first = CollectionSorter.firstOrNull(getAllowedEquipmentTypes());
        return first == null ? SportType2.UNKNOWN : first;
    }

    /**
     * The JSON strings drop the underscores from the constant names; for example, SNOW_DOWNHILL
     * gives "snowdownhill". A new constant needs a case here as well, or the default throws.
     */
    public final String getJsonStringValue() {
        switch (this) {
            case SNOW_DOWNHILL:
                return "snowdownhill";
            case SNOW_BACKCOUNTRY:
                return "snowbackcountry";
            case SNOW_CAT:
                return "snowcat";
            case SNOW_XC:
                return "snowxc";
            case SNOW_SHOE:
                return "snowshoe";
            case SNOW_DOGSLED:
                return "snowdogsled";
            case CYCLE:
                return "cycle";
            case CYCLE_DOWNHILL:
                return "cycledownhill";
            case UNKNOWN:
                return "unknown";
            case OTHER:
                return "other";
            default:
                throw new InvalidSourceException(15);
        }
    }

    @Override
    public Integer getRawValue() {
        return rawValue;
    }


    SportType(int rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Exposes the private summerSports list to other code.
     */
    public static final List access$getSummerSports$cp() {
        return summerSports;
    }

    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());


    public static final ActivityTypeParser Companion = ActivityTypeParser.INSTANCE;


    /**
     * Built in the static initializer after all constants exist, so none of these references is
     * null.
     */
    public static final List<SportType> winterSports = ListFactory.listOf(new SportType[]{
            SportType.SNOW_DOWNHILL,
            SportType.SNOW_BACKCOUNTRY,
            SportType.SNOW_CAT,
            SportType.OTHER});

    private static final List<SportType> summerSports = ListFactory.listOf(new SportType[]{
            SportType.CYCLE_DOWNHILL,
            SportType.CYCLE,
            SportType.OTHER});
}
