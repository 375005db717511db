package app.injection;

import app.deeplink.RecordFabController;

public final class ConfigSupplier implements Fb.a_2 {
    public final Ca.a_2 configProvider;
    public final int kind;

    public ConfigSupplier(Ca.a_2 configProvider, int kind) {
        this.kind = kind;
        this.configProvider = configProvider;
    }

    @Override
    public final Object invoke() {
        // The provider is read on every call and must yield a RecordFabController. Kind 0
        // returns the welcome check; any other kind returns its activity field.
        switch (kind) {
            case 0:
                return ((RecordFabController) configProvider.get()).shouldShowWelcome();
            default:
                return ((RecordFabController) configProvider.get()).activity;
        }
    }
}
