/*
 * Hands out, on each get call, a new injector factory chosen by a kind fixed at construction. The
 * factory is wired to the component and self fields of one AppInjectorComponent. Each case pairs
 * one of three classes, FragmentInjectorFactory, FragmentInjectorFactory3 or InjectorFactory2,
 * with a code for that class. Across the 90 cases of ProviderSetA, ProviderSetB and ProviderSetC,
 * every code from 0 to 29 appears exactly once for each of the three classes. A code changed here
 * will therefore repeat one used elsewhere and leave another unused.
 */
package app.injection;

// Supplies the injector factory selected by kind.
public final class ProviderSetA implements Fa.e_2 {
    public final AppInjectorComponent mainComponent;
    /**
     * Values 0 to 28 have their own case; every other value, including negatives, takes the
     * default.
     */
    public final int kind;

    /**
     * The AppInjectorComponent is only stored here. Its component and self fields are read each
     * time get runs, so the factories see whatever those fields hold at that moment.
     */
    public ProviderSetA(AppInjectorComponent mainComponent, int kind) {
        this.kind = kind;
        this.mainComponent = mainComponent;
    }

    /**
     * Nothing is cached: two get calls with the same kind return two distinct factories built with
     * the same arguments.
     */
    @Override
    public final Object get() {
        AppInjectorComponent mainComponent2;
        switch (this.kind) {
            // Trace: kind 0 builds FragmentInjectorFactory with kind 8, whose a method expects a
            // ManageAccountFragment and returns FragmentInjectorFactory2 with sub-code 1.
            case 0:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 8);
            case 1:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 10);
            case 2:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 17);
            case 3:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 4);
            case 4:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 13);
            case 5:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 3);
            case 6:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 1);
            // FragmentInjectorFactory3 receives the same two component arguments, in the same
            // order, as FragmentInjectorFactory and InjectorFactory2; only the class and the
            // trailing code differ between cases.
            case 7:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 22);
            case 8:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 15);
            case 9:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 12);
            case 10:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 0);
            case 11:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 13);
            case 12:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 11);
            case 13:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 25);
            case 14:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 23);
            case 15:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 25);
            case 16:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 11);
            // Trace: kind 17 builds FragmentInjectorFactory with kind 2, which expects an
            // IntegrationsFragment and returns SwitchingProvider with sub-code 26.
            case 17:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 2);
            case 18:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 16);
            case 19:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 21);
            case 20:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 9);
            case 21:
                mainComponent2 = this.mainComponent;
                // Trace: kind 21 builds FragmentInjectorFactory with kind 6, the LogbookFragment
                // branch, which returns SwitchingProvider with sub-code 29.
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 6);
            case 22:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 26);
            case 23:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 16);
            // Trace: kind 24 builds FragmentInjectorFactory with kind 5, the LibraryListFragment
            // branch and the only one that returns a ProvidingInjector.
            case 24:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 5);
            case 25:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 3);
            case 26:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 5);
            case 27:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 17);
            case 28:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 7);
            // Every kind other than 0 to 28 lands here and gets FragmentInjectorFactory3 with code
            // 24.
            default:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 24);
        }
    }
}
