/*
 * Maps PanelState ordinals to switch case numbers, BOTTOM to 1 and START to 2; a constant missing
 * at runtime leaves its slot at 0.
 */
package app.map3;

public abstract class PanelStateSwitchMap {
    public static final int[] $SwitchMap$app$map3$PanelState;

    static {
        int[] iArr = new int[PanelState.values().length];
        try {
            iArr[PanelState.BOTTOM.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PanelState.START.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$map3$PanelState = iArr;
    }
}
