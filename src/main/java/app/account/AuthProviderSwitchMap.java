/*
 * Maps each ShareTarget ordinal to a fixed case number, GOOGLE 1 through NONE 5, filled once in
 * the static initializer.
 */
package app.account;

import app.records.ShareTarget;

public abstract class AuthProviderSwitchMap {
    public static final int[] $SwitchMap$app$records$PurchasePlatform;

    static {
        // Sized by values() so any ordinal indexes it; a constant missing at run time throws
        // NoSuchFieldError, is skipped and leaves its slot 0.
        int[] map = new int[ShareTarget.values().length];
        try {
            map[ShareTarget.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ShareTarget.APPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ShareTarget.WEB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ShareTarget.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ShareTarget.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$records$PurchasePlatform = map;
    }
}
