/*
 * Follows the same scheme as ProviderSetA and ProviderSetB: each get call builds a new factory
 * from the held AppInjectorComponent's component and self fields and a code chosen by kind. This
 * class supplies eight FragmentInjectorFactory codes, twelve FragmentInjectorFactory3 codes and
 * ten InjectorFactory2 codes. Together with the other two sets, that completes codes 0 to 29 for
 * each class.
 */
package app.injection;

// Supplies the injector factory selected by kind.
public final class ProviderSetC implements Fa.e_2 {
    public final AppInjectorComponent mainComponent;
    /**
     * Values 0 to 28 have their own case; every other value, including negatives, takes the
     * default.
     */
    public final int kind;

    /**
     * Neither argument is checked; the component is dereferenced only when get runs.
     */
    public ProviderSetC(AppInjectorComponent mainComponent, int kind) {
        this.kind = kind;
        this.mainComponent = mainComponent;
    }

    /**
     * The result is typed Object and its class varies by kind, so callers that need more than
     * Object must cast it to FragmentInjectorFactory, FragmentInjectorFactory3 or InjectorFactory2
     * as the kind dictates.
     */
    @Override
    public final Object get() {
        AppInjectorComponent mainComponent2;
        switch (this.kind) {
            // Trace: kind 0 builds FragmentInjectorFactory with kind 15, which expects a
            // NotificationsFragment and returns FragmentInjectorFactory2 with sub-code 7.
            case 0:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 15);
            // Trace: kind 1 builds FragmentInjectorFactory with kind 22, the
            // PhotosCarouselFragment branch, which returns FragmentInjector with sub-code 8.
            case 1:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 22);
            case 2:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 10);
            case 3:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 28);
            case 4:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 21);
            case 5:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 1);
            case 6:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 11);
            // Kinds 7 and 8 give FragmentInjectorFactory kinds 3 and 4. Those are the
            // InviteToTripDialogFragment and JoinTripDialogFragment branches, which return
            // SwitchingProvider with sub-codes 27 and 28.
            case 7:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 3);
            case 8:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 4);
            case 9:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 2);
            case 10:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 14);
            case 11:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 4);
            case 12:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 14);
            case 13:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 0);
            case 14:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 5);
            case 15:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 27);
            // Kind 16 builds FragmentInjectorFactory with kind 27, the RecordFragment branch and
            // the only path to RecordingFragmentInjector.
            case 16:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 27);
            // Trace: kind 17 builds FragmentInjectorFactory with kind 16, which expects an
            // OfflineMapsSettingsFragment and returns FragmentInjectorFactory2 with sub-code 8.
            case 17:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 16);
            case 18:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 15);
            case 19:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 9);
            case 20:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 26);
            case 21:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 21);
            case 22:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 6);
            case 23:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 27);
            case 24:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 28);
            case 25:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 29);
            // Trace: kind 26 builds FragmentInjectorFactory with kind 24, which expects a
            // PremiumInfoFragment and returns FragmentInjectorFactory2 with sub-code 12.
            case 26:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 24);
            case 27:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 10);
            case 28:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 20);
            // Every kind other than 0 to 28 lands here and gets InjectorFactory2 with code 20.
            default:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 20);
        }
    }
}
