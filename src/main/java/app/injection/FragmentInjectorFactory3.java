/*
 * Maps a screen index from 0 to 28, plus a default for every other value, to a new members
 * injector: a FragmentInjectorFactory2, RecordingFragmentInjector, FragmentInjector,
 * FragmentMembersInjector or ProvidingInjector, each given the same component and module and its
 * own sub-kind. The argument to a plays no part; only kind decides, and every call creates a fresh
 * injector.
 */
package app.injection;

/** Creates the members injector that matches the screen selected by {@code kind}. */
public final class FragmentInjectorFactory3 implements Da.a_2 {
    public final AppInjectorComponent module;
    public final SlopesComponent component;
    /**
     * Sub-kinds are counted separately for each target class: kind 3 maps to
     * RecordingFragmentInjector 1 and kind 19 to FragmentMembersInjector 1, two unrelated values.
     */
    public final int kind;

    public FragmentInjectorFactory3(SlopesComponent component, AppInjectorComponent module, int kind) {
        this.kind = kind;
        this.component = component;
        this.module = module;
    }

    @Override
    public final Da.b_2 a(Object obj) {
        // Because a new injector is made per call, a FragmentMembersInjector rebuilds its per-kind
        // holder each time this method runs.
        switch (kind) {
            case 0:
                return new FragmentInjectorFactory2(component, module, 17);
            case 1:
                return new FragmentInjectorFactory2(component, module, 18);
            case 2:
                return new FragmentInjectorFactory2(component, module, 19);
            case 3:
                return new RecordingFragmentInjector(component, module, 1);
            case 4:
                return new FragmentInjector(component, module, 10);
            case 5:
                return new FragmentInjectorFactory2(component, module, 20);
            case 6:
                return new FragmentInjectorFactory2(component, module, 21);
            case 7:
                return new FragmentInjectorFactory2(component, module, 22);
            case 8:
                return new FragmentInjectorFactory2(component, module, 23);
            case 9:
                return new FragmentInjectorFactory2(component, module, 24);
            case 10:
                return new FragmentInjector(component, module, 11);
            case 11:
                return new FragmentInjector(component, module, 12);
            case 12:
                return new FragmentInjectorFactory2(component, module, 25);
            case 13:
                return new FragmentInjector(component, module, 13);
            case 14:
                return new FragmentInjectorFactory2(component, module, 26);
            case 15:
                return new FragmentInjectorFactory2(component, module, 27);
            case 16:
                return new FragmentInjectorFactory2(component, module, 28);
            case 17:
                return new FragmentInjectorFactory2(component, module, 29);
            case 18:
                // Kinds 18, 19, 21 to 24, 26 and 27 cover FragmentMembersInjector's eight screens,
                // taking its sub-kinds 0 through 7 in ascending order.
                return new FragmentMembersInjector(component, module, 0);
            case 19:
                return new FragmentMembersInjector(component, module, 1);
            case 20:
                return new FragmentInjector(component, module, 14);
            case 21:
                return new FragmentMembersInjector(component, module, 2);
            case 22:
                return new FragmentMembersInjector(component, module, 3);
            case 23:
                return new FragmentMembersInjector(component, module, 4);
            case 24:
                return new FragmentMembersInjector(component, module, 5);
            case 25:
                return new ProvidingInjector(component, module, 2);
            case 26:
                return new FragmentMembersInjector(component, module, 6);
            case 27:
                return new FragmentMembersInjector(component, module, 7);
            case 28:
                return new RecordingFragmentInjector(component, module, 2);
            // Any kind outside 0 to 28, negative values included, lands here and gets
            // FragmentInjector sub-kind 15.
            default:
                return new FragmentInjector(component, module, 15);
        }
    }
}
