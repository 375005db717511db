/*
 * Maps InteractiveRenriViaFragment's class to the factory of a dedicated subcomponent, which
 * Dagger-Android uses to create an injector each time it is asked to inject a fragment of that
 * class.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.resorts.map.InteractiveRenriViaFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module that gives InteractiveRenriViaFragment its own injector subcomponent.
 */
@Module(
        subcomponents = MainActivityFragmentBuilder_InteractiveRenriViaFragment.InteractiveRenriViaFragmentSubcomponent.class
)
public abstract class MainActivityFragmentBuilder_InteractiveRenriViaFragment {
    private MainActivityFragmentBuilder_InteractiveRenriViaFragment() {}

    /**
     * Binding the factory under this class key is what makes the subcomponent reachable; without
     * the entry, the subcomponent would exist but never be used.
     */
    @Binds
    @IntoMap
    @ClassKey(InteractiveRenriViaFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InteractiveRenriViaFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent declares no modules, so the fragment is injected only with bindings
     * inherited from the parent component.
     */
    @Subcomponent
    public interface InteractiveRenriViaFragmentSubcomponent extends AndroidInjector<InteractiveRenriViaFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InteractiveRenriViaFragment> {}
    }
}
