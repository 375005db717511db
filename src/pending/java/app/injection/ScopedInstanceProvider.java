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
        // ComponentBoundFactory from component.self.
        switch (this.kind) {
            case 0:
                SlopesComponent slopesComponent = this.component;
                return new ComponentBoundFactory(slopesComponent.self, 1);
            case 1:
                SlopesComponent slopesComponent2 = this.component;
                return new ComponentBoundFactory(slopesComponent2.self, 3);
            case 2:
                SlopesComponent slopesComponent3 = this.component;
                return new ComponentBoundFactory(slopesComponent3.self, 0);
            case 3:
                SlopesComponent slopesComponent4 = this.component;
                return new ComponentBoundFactory(slopesComponent4.self, 4);
            case 4:
                SlopesComponent slopesComponent5 = this.component;
                return new ComponentBoundFactory(slopesComponent5.self, 2);
            default:
                SlopesComponent slopesComponent6 = this.component;
                return new ComponentBoundFactory(slopesComponent6.self, 5);
        }
    }
}
