package app.injection;

/** Provides a factory bound to the component; {@code kind} selects which one. */
public final class ScopedInstanceProvider implements Fa.e_2 {
    public final SlopesComponent component;
    public final int kind;

    public ScopedInstanceProvider(SlopesComponent component, int i) {
        this.kind = i;
        this.component = component;
    }

    @Override
    public final Object get() {
        // The kind passed on is reordered, not copied: 0 becomes 1, 1 becomes 3, 2 becomes 0, 3
        // becomes 4, 4 becomes 2, and anything else becomes 5. Each call builds a new
        // InjectorFactory from the component.
        switch (this.kind) {
            case 0:
                SlopesComponent slopesComponent = this.component;
                return new InjectorFactory(slopesComponent.component, 1);
            case 1:
                SlopesComponent slopesComponent2 = this.component;
                return new InjectorFactory(slopesComponent2.component, 3);
            case 2:
                SlopesComponent slopesComponent3 = this.component;
                return new InjectorFactory(slopesComponent3.component, 0);
            case 3:
                SlopesComponent slopesComponent4 = this.component;
                return new InjectorFactory(slopesComponent4.component, 4);
            case 4:
                SlopesComponent slopesComponent5 = this.component;
                return new InjectorFactory(slopesComponent5.component, 2);
            default:
                SlopesComponent slopesComponent6 = this.component;
                return new InjectorFactory(slopesComponent6.component, 5);
        }
    }
}
