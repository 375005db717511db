/*
 * Maps each LibraryItemType ordinal to a switch case number (PLACE 1, ROUTE 2, AREA 3), filled
 * once at class initialization; a NoSuchFieldError on any constant leaves its slot at 0.
 */
package app.library;

public abstract class ItemTypeSwitchMap {
    public static final int[] $SwitchMap$app$library$LibraryItemType;

    static {
        int[] typeMap = new int[LibraryItemType.values().length];
        try {
            typeMap[LibraryItemType.PLACE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            typeMap[LibraryItemType.ROUTE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            typeMap[LibraryItemType.AREA.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$library$LibraryItemType = typeMap;
    }
}
