/*
 * Maps each SearchResultKind ordinal to a switch case number: PLACE 1, PASS 2, FAVORITE 3. A
 * constant missing at run time is skipped and its slot stays 0.
 */
package app.search;

public abstract class PassSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[SearchResultKind.values().length];
        try {
            iArr[SearchResultKind.PLACE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SearchResultKind.PASS.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SearchResultKind.FAVORITE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
