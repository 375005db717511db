/*
 * Builds an array indexed by SectionKind ordinal once, at class load: INFO maps to 1, ROSTER to 2,
 * and any other ordinal keeps 0.
 */
package app.event2;

/** Switch table mapping {@link SectionKind} constants to case labels. */
public abstract class ViewKindMap {
    public static final int[] $SwitchMap$app$event2$SectionKind;

    static {
        int[] is = new int[SectionKind.values().length];
        try {
            is[SectionKind.INFO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SectionKind.ROSTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$event2$SectionKind = is;
    }
}
