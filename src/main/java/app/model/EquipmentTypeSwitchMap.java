/*
 * Builds, once at class initialisation, a lookup array that turns an EquipmentType constant into a
 * fixed case number from 1 to 10, so a switch can branch on mapping[value.ordinal()] whatever
 * order the enum declares its constants in.
 */
package app.model;
import com.zalmetix.slopes.vo.EquipmentType;

// Maps EquipmentType ordinals to switch case indices; a constant missing at runtime keeps 0.
public abstract class EquipmentTypeSwitchMap {
    public static final int[] $SwitchMap$app$model$EquipmentType;

    static {
        // Sized by the runtime constant count, so every ordinal indexes inside the array; a
        // constant not named below stays 0 and lands in a switch's default branch.
        int[] mapping = new int[EquipmentType.values().length];
        // A separate try per store keeps one absent constant from skipping the rest.
        try {
            mapping[EquipmentType.SKIS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[EquipmentType.SNOWBOARD.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[EquipmentType.SPLITBOARD.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[EquipmentType.TELEMARK.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[EquipmentType.MONOSKI.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[EquipmentType.SITSKI.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[EquipmentType.SNOWBIKE.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[EquipmentType.BIKE.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[EquipmentType.OTHER.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[EquipmentType.UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$model$EquipmentType = mapping;
    }
}
