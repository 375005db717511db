/*
 * Registers a Dagger-Android injector for PhotosCarouselFragment. The module declares a
 * subcomponent and binds that subcomponent's factory into a map keyed by the fragment class, so
 * the fragment's injector can be looked up by class when an instance needs injecting.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = MainActivityFragmentBuilder_GooglePhotosFragment.PhotosCarouselFragmentSubcomponent.class
)
public abstract class MainActivityFragmentBuilder_GooglePhotosFragment {
    private MainActivityFragmentBuilder_GooglePhotosFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PhotosCarouselFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PhotosCarouselFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface PhotosCarouselFragmentSubcomponent extends AndroidInjector<PhotosCarouselFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PhotosCarouselFragment> {}
    }
}
