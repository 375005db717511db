/*
 * Registers the subcomponent factory for PassActivationDialogFragment in the dagger.android map
 * keyed by class. The injector uses that map to find the factory for this fragment when it is
 * injected.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.account.PassActivationDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = MainActivityFragmentBuilder_PassActivationDialogFragment.PassActivationDialogFragmentSubcomponent.class
)
public abstract class MainActivityFragmentBuilder_PassActivationDialogFragment {
  /**
   * Only declares abstract bindings, so it is never instantiated.
   */
  private MainActivityFragmentBuilder_PassActivationDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PassActivationDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PassActivationDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PassActivationDialogFragmentSubcomponent extends AndroidInjector<PassActivationDialogFragment> {
    /**
     * Creates the subcomponent from the fragment instance being injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PassActivationDialogFragment> {}
  }
}
