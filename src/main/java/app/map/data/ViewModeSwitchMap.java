package app.map.data;

// Maps the enum ordinals to the case numbers used by switch statements.
public abstract class ViewModeSwitchMap {
    /**
     * DAY maps to 1 and OVERVIEW to 2. Any other mode keeps 0 and reaches the default branch.
     */
    public static final int[] $SwitchMap$map$data$RunsLiftsShareFragment$Mode;

    static {
        int[] ordinals = new int[RunsLiftsShareFragment.TimeScope.values().length];
        try {
            ordinals[RunsLiftsShareFragment.TimeScope.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RunsLiftsShareFragment.TimeScope.OVERVIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$map$data$RunsLiftsShareFragment$Mode = ordinals;
    }
}
