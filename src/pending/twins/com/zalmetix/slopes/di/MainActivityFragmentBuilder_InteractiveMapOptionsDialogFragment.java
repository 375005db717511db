/*
 * Gives InteractiveMapOptionsDialogFragment its own Dagger-Android subcomponent. It also publishes
 * that subcomponent's factory in the injector map under the fragment's class, so the fragment can
 * be injected by looking up its class.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.resorts.map.InteractiveMapOptionsDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = MainActivityFragmentBuilder_InteractiveMapOptionsDialogFragment.InteractiveMapOptionsDialogFragmentSubcomponent.class
)
public abstract class MainActivityFragmentBuilder_InteractiveMapOptionsDialogFragment {
    private MainActivityFragmentBuilder_InteractiveMapOptionsDialogFragment() {}

    /**
     * The ClassKey must match the subcomponent's type argument, because the injector map is looked
     * up by the runtime class of the object being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(InteractiveMapOptionsDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InteractiveMapOptionsDialogFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent lists no modules of its own, so it injects only with bindings inherited
     * from its parent.
     */
    @Subcomponent
    public interface InteractiveMapOptionsDialogFragmentSubcomponent extends AndroidInjector<InteractiveMapOptionsDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InteractiveMapOptionsDialogFragment> {}
    }
}
