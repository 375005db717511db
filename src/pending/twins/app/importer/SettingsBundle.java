/*
 * Groups eleven injected dependencies into one value so they can be handed over together. The
 * class only stores them and has no behavior.
 */
package app.importer;

import app.inject.JsonFactory;
import app.inject.ServiceFactory;
import app.inject.Settings;

import di.LazyProvider;
import di.ProviderHolder;

public final class SettingsBundle {
    public final LazyProvider firstSettings;
    public final LazyProvider secondSettings;
    public final LazyProvider jsonFactory;
    public final LazyProvider firstProvider;
    public final LazyProvider secondProvider;
    public final LazyProvider firstHolder;
    public final LazyProvider secondHolder;
    public final LazyProvider thirdProvider;
    public final LazyProvider thirdSettings;
    public final LazyProvider fourthProvider;
    public final LazyProvider serviceFactory;

    /**
     * Settings, JsonFactory, ProviderHolder and ServiceFactory arguments are stored in
     * LazyProvider fields, which compiles only because each of those types is assignable to
     * LazyProvider. Fields follow the argument order. Several parameters share a type, so a
     * swapped argument would not be caught by the compiler.
     */
    public SettingsBundle(Settings settings, Settings settings2, JsonFactory json, LazyProvider provider, LazyProvider provider2, ProviderHolder providerHolder, ProviderHolder providerHolder2, LazyProvider provider3, Settings settings3, LazyProvider provider4, ServiceFactory serviceFactory) {
        this.firstSettings = settings;
        this.secondSettings = settings2;
        this.jsonFactory = json;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.firstHolder = providerHolder;
        this.secondHolder = providerHolder2;
        this.thirdProvider = provider3;
        this.thirdSettings = settings3;
        this.fourthProvider = provider4;
        this.serviceFactory = serviceFactory;
    }
}
