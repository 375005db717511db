package app.map3;

import app.panels.PanelStyle;

/**
 * Maps PanelStyle ordinals to case numbers, SHEET to 1 and PANE to 2. A constant missing at
 * runtime leaves its slot at 0.
 */
public abstract class SheetPaneSwitchMap {
    public static final int[] $SwitchMap$app$panels$PanelStyle;

    static {
        int[] iArr = new int[PanelStyle.values().length];
        try {
            iArr[PanelStyle.SHEET.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PanelStyle.PANE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$panels$PanelStyle = iArr;
    }
}
