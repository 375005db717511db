package app.account;

import app.records.PurchasePlatform;

public abstract class AuthProviderSwitchMap {
    public static final int[] $SwitchMap$app$records$PurchasePlatform;

    static {
        // GOOGLE through NONE map to 1 through 5 in the listed order. Any unlisted ordinal stays
        // 0.
        int[] map = new int[PurchasePlatform.values().length];
        try {
            map[PurchasePlatform.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PurchasePlatform.APPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PurchasePlatform.WEB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PurchasePlatform.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PurchasePlatform.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$records$PurchasePlatform = map;
    }
}
