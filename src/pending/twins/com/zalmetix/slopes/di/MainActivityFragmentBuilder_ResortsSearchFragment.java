package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.resorts.search.ResortsSearchFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module that associates a {@link dagger.android.AndroidInjector.Factory} binding with a
 * fragment type.
 */
@dagger.Module(
  subcomponents = MainActivityFragmentBuilder_ResortsSearchFragment.ResortsSearchFragmentSubcomponent.class
)
public abstract class MainActivityFragmentBuilder_ResortsSearchFragment {
  private MainActivityFragmentBuilder_ResortsSearchFragment() {}

  /**
   * Keys the subcomponent factory by fragment class so the dispatching injector can find the
   * injector for ResortsSearchFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(ResortsSearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ResortsSearchFragmentSubcomponent.Factory builder);

  /**
   * Subcomponent for {@link ResortsSearchFragment}s.
   */
  @Subcomponent
  public interface ResortsSearchFragmentSubcomponent extends
      AndroidInjector<ResortsSearchFragment> {
    /** The factory that creates the {@link AndroidInjector} for {@link ResortsSearchFragment}s. */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ResortsSearchFragment> {}
  }

}
