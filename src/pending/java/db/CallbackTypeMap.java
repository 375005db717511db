/*
 * Builds a table once, at class load, from CallbackType ordinals to the fixed case numbers 1 to 5,
 * for switching over callback types.
 */
package db;

public abstract class CallbackTypeMap {
    // Maps each callback type's ordinal to its switch case number.
    public static final int[] SWITCH_MAP;

    static {
        // The array is sized to the enum, so each ordinal has a slot, and any constant not listed
        // below stays 0.
        int[] ordinals = new int[CallbackType.values().length];
        // Each assignment is guarded separately, so a constant missing at run time leaves its slot
        // at 0 instead of failing class initialization.
        try {
            ordinals[CallbackType.ON_CONFIGURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CallbackType.ON_CREATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CallbackType.ON_UPGRADE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CallbackType.ON_DOWNGRADE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CallbackType.ON_OPEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = ordinals;
    }
}
