/*
 * Works like ProviderSetA: get builds a new factory on each call from a kind fixed at
 * construction. It passes the held AppInjectorComponent's component and self fields, plus a code
 * for the chosen class. This class holds fourteen of the thirty FragmentInjectorFactory codes,
 * against eight each in ProviderSetA and ProviderSetC. It also holds seven
 * FragmentInjectorFactory3 codes and nine InjectorFactory2 codes.
 */
package app.injection;

// Supplies the injector factory selected by kind.
public final class ProviderSetB implements Fa.e_2 {
    public final AppInjectorComponent mainComponent;
    /**
     * Values 0 to 28 have their own case; any other value takes the default branch.
     */
    public final int kind;

    /**
     * There is no null check: a null AppInjectorComponent is accepted here and fails only when get
     * reads its fields, with NullPointerException.
     */
    public ProviderSetB(AppInjectorComponent mainComponent, int kind) {
        this.kind = kind;
        this.mainComponent = mainComponent;
    }

    /**
     * The local is refilled from the same field in every case and holds nothing between calls;
     * each call returns a new factory.
     */
    @Override
    public final Object get() {
        AppInjectorComponent mainComponent2;
        switch (this.kind) {
            // Kind 0 returns FragmentInjectorFactory3 with code 29, the top of that class's 0 to
            // 29 range.
            case 0:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 29);
            case 1:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 17);
            case 2:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 25);
            case 3:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 18);
            case 4:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 20);
            case 5:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 19);
            case 6:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 8);
            // Trace: kind 7 builds FragmentInjectorFactory with kind 12, which expects an
            // UpsellSheet and returns FragmentInjector with sub-code 5.
            case 7:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 12);
            case 8:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 18);
            case 9:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 19);
            case 10:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 23);
            case 11:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 14);
            // Trace: kind 12 builds FragmentInjectorFactory with kind 26, which expects a
            // QrCodeDialogFragment and returns FragmentInjectorFactory2 with sub-code 14.
            case 12:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 26);
            case 13:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 0);
            case 14:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 12);
            case 15:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 19);
            // Kind 16 builds FragmentInjectorFactory with kind 23, the one branch there with no
            // cast, so the object that factory is later given is not type-checked.
            case 16:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 23);
            case 17:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 7);
            case 18:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 6);
            // Kind 19 builds FragmentInjectorFactory with kind 29. That kind has no case of its
            // own there and falls into the default, which expects a
            // RecordingReactivateUpsellDialog.
            case 19:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 29);
            // Kind 20 builds FragmentInjectorFactory with kind 28, the
            // RecordingMapsTrialUpsellDialog branch, which returns FragmentInjectorFactory2 with
            // sub-code 15.
            case 20:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 28);
            case 21:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 9);
            case 22:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 8);
            case 23:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 22);
            case 24:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 7);
            case 25:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 24);
            case 26:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 1);
            // Trace: kind 27 builds FragmentInjectorFactory with kind 13, which expects a
            // MerchFragment and returns FragmentInjectorFactory2 with sub-code 5.
            case 27:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory(mainComponent2.component, mainComponent2.self, 13);
            case 28:
                mainComponent2 = this.mainComponent;
                return new InjectorFactory2(mainComponent2.component, mainComponent2.self, 18);
            // Every kind other than 0 to 28 lands here and gets FragmentInjectorFactory3 with code
            // 2.
            default:
                mainComponent2 = this.mainComponent;
                return new FragmentInjectorFactory3(mainComponent2.component, mainComponent2.self, 2);
        }
    }
}
