package app.map3;

import app.stats2.LayoutMode;

/**
 * Maps LayoutMode ordinals to case numbers, SHEET to 1 and PANE to 2. A constant missing at
 * runtime leaves its slot at 0.
 */
public abstract class SheetPaneSwitchMap {
    public static final int[] $SwitchMap$app$panels$PanelStyle;

    static {
        int[] iArr = new int[LayoutMode.values().length];
        try {
            iArr[LayoutMode.SHEET.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[LayoutMode.PANE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$panels$PanelStyle = iArr;
    }
}
