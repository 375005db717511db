/*
 * Creates a new LiftMatch on every get call. Each shares the component's matchSource and gets a
 * second argument picked by this provider's index. The mapping is not in order: indexes 0 to 4
 * give 1, 3, 0, 4 and 2, and any other index gives 5.
 */
package app.inject;

import di.LazyProvider;

public final class ServiceProviderSwitch implements LazyProvider {
    public final int index;
    /**
     * Only its matchSource field is read.
     */
    public final ApplicationComponent component;

    public ServiceProviderSwitch(ApplicationComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final Object get() {
        // For example, index 3 reaches case 3 and returns new LiftMatch(matchSource, 4). Index 7
        // falls to default and passes 5.
        switch (index) {
            case 0: {
                LiftMatch liftMatch = new LiftMatch(component.matchSource, 1);
                return liftMatch;
            }
            case 1: {
                LiftMatch liftMatch2 = new LiftMatch(component.matchSource, 3);
                return liftMatch2;
            }
            case 2: {
                LiftMatch liftMatch3 = new LiftMatch(component.matchSource, 0);
                return liftMatch3;
            }
            case 3: {
                LiftMatch liftMatch4 = new LiftMatch(component.matchSource, 4);
                return liftMatch4;
            }
            case 4: {
                LiftMatch liftMatch5 = new LiftMatch(component.matchSource, 2);
                return liftMatch5;
            }
            default: {
                LiftMatch liftMatch6 = new LiftMatch(component.matchSource, 5);
                return liftMatch6;
            }
        }
    }
}
